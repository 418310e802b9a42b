/*
 * Keeps the shopping cart as GoodsCartBean rows in a Realm the caller passes in, found by sizeId,
 * and posts 1 on RxBus after an add so listeners can refresh. The add paths check whether that
 * size is already stored. A new size is refused with a dialog once more than 120 rows exist, and
 * merged quantities are capped at 9999. getCartList reads all rows and groups them into CartBean
 * objects by mname. Each write opens and commits its own transaction, so callers must not already
 * be inside one.
 */
package com.ixvalio.cyt.db;

import android.content.Context;
import android.content.Intent;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.CartBean;
import com.ixvalio.cyt.bean.GoodsBean;
import com.ixvalio.cyt.bean.GoodsCartBean;
import com.ixvalio.cyt.bean.LocaleHistoryBean;
import com.ixvalio.cyt.rxbus.RxBus;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.view.MsgDialog;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.ToastUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartRealm {
    private static CartRealm cartRealm;

    public static CartRealm getInstance() {
        if (cartRealm == null) {
            synchronized (CartRealm.class) {
                if (cartRealm == null) {
                    cartRealm = new CartRealm();
                }
            }
        }
        return cartRealm;
    }

    /**
     * This overload writes nothing; it only posts 1 on RxBus.
     */
    public void addCart(final Realm realm, GoodsBean bean, Context context) {
        RxBus.get().send(1);

    }

    public void addCart(Realm realm, LocaleHistoryBean bean, Context context) {
        GoodsCartBean goodsCartBean = new GoodsCartBean();
        goodsCartBean.setName(bean.getName());
        goodsCartBean.setBuyNum(bean.getBuyNum());
        goodsCartBean.setImg(bean.getImg());
        goodsCartBean.setMtype(bean.getMtype());
        goodsCartBean.setPrice(bean.getPrice());
        goodsCartBean.setMname(bean.getMname());
        goodsCartBean.setSkuName(bean.getSkuName());
        goodsCartBean.setGoodsId(bean.getGoodsId());
        // num starts as the history entry's buyNum. It is kept for a new row and replaced for an
        // existing one.
        int num = goodsCartBean.getBuyNum();
        goodsCartBean.setSize(bean.getSize());
        long sizeId = bean.getSizeId();
        goodsCartBean.setSizeId(sizeId);
        // Matching is on sizeId alone.
        GoodsCartBean existingBean = realm.where(GoodsCartBean.class).equalTo("sizeId", sizeId).findFirst();
        // An existing row grows by exactly one and ignores buyNum, so a stored num of 4 becomes 5.
        if (existingBean != null) {
            //购物车已经存在此商品
            num = existingBean.getNum() + 1;
        } else {
            // The limit applies only to a new size. With 120 rows the add goes through, making
            // 121. With 121 rows, 121 > 120 and the add is refused, so the cart stops growing at
            // 121 rows.
            if (getCount(realm) > 120) {
                showDialog(context);
                return;
            }
            //购物车没有存在此商品
            if (num > 0) {
                //如果商品有最小起购数量限制
                num = num + 0;
            } else {
                // A buyNum of 0 or less falls back to a quantity of 1.
                num = 1;
            }
        }

        // The cap applies to both branches, so a stored 9999 plus one stays 9999.
        if (num > 9999) {
            num = 9999;
        }
        goodsCartBean.setNum(num);
        realm.beginTransaction();
        realm.insertOrUpdate(goodsCartBean);
        realm.commitTransaction();
        ToastUtils.showToastWithImg(AppUtils.getString(R.string.cart_add_success), 0);
        RxBus.get().send(1);
    }

    /**
     * Adds the caller's num onto an existing row of the same sizeId, so 3 stored plus 5 requested
     * gives 8. The caller's bean is then stored, and its num is changed in place.
     */
    public void addCart(final Realm realm, GoodsCartBean bean, Context context) {
        GoodsCartBean goodsCartBean = realm.where(GoodsCartBean.class).equalTo("sizeId", bean.getSizeId()).findFirst();
        if (goodsCartBean != null) {
            //购物车已经存在此商品
            int num = bean.getNum() + goodsCartBean.getNum();
            if (num > 9999) {
                num = 9999;
            }
            bean.setNum(num);
        } else {
            //购物车没有存在此商品
            if (getCount(realm) > 120) {
                showDialog(context);
                return;
            }
        }
        // Stock is checked after merging, so the combined quantity is compared with reserve. On
        // failure nothing is written, but the caller's bean already holds the merged num.
        if (bean.getNum() > bean.getReserve()){
            ToastUtils.showShort("库存不足");
            return;
        }
        realm.beginTransaction();
        realm.insertOrUpdate(bean);
        realm.commitTransaction();
        ToastUtils.showToastWithImg(AppUtils.getString(R.string.cart_add_success), 0);
        RxBus.get().send(1);
    }

    /**
     * Writes the bean as given, with no cap, stock check, row limit or RxBus post.
     */
    public void changeCart(final Realm realm, GoodsCartBean bean) {

        realm.beginTransaction();
        realm.insertOrUpdate(bean);
        realm.commitTransaction();
    }

    public List<CartBean> getCartList(Realm realm) {
        // copyFromRealm detaches the rows, so the grouped lists can be changed without a
        // transaction.
        List<GoodsCartBean> goodsCartBeans = realm.copyFromRealm(realm.where(GoodsCartBean.class).findAll());
        return dealCartData(goodsCartBeans);
    }

    /**
     * Groups rows by mname through a HashMap, so rows sharing an mname land in one CartBean. Group
     * order follows HashMap iteration, not insertion order, and rows whose mname is null form one
     * group of their own.
     */
    public List<CartBean> dealCartData(List<GoodsCartBean> list) {
        Map<String, CartBean> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            GoodsCartBean goodsCartBean = list.get(i);
            String mname = goodsCartBean.getMname();
            CartBean cartBean;
            if (map.containsKey(mname)) {
                cartBean = map.get(mname);
            } else {
                cartBean = new CartBean();
            }
            cartBean.setMname(goodsCartBean.getMname());
            cartBean.getGoodsCartBeans().add(goodsCartBean);
            map.put(mname, cartBean);
        }
        List<CartBean> cartBeans = new ArrayList<>();
        for (CartBean value : map.values()) {
            cartBeans.add(value);
        }
        return cartBeans;
    }


    /**
     * The transaction opens even when no row matches, so an unknown sizeId just commits with no
     * change.
     */
    public void deleteCartForId(final Realm realm, long sizeId) {
        GoodsCartBean goodsCartBean = realm.where(GoodsCartBean.class).equalTo("sizeId", sizeId).findFirst();
        realm.beginTransaction();
        if (goodsCartBean != null) {
            goodsCartBean.deleteFromRealm();
        }
        realm.commitTransaction();
    }

    /**
     * Counts stored rows, not the sum of their quantities.
     */
    public int getCount(Realm realm) {
        List<GoodsCartBean> goodsCartBeans = realm.where(GoodsCartBean.class).findAll();
        return goodsCartBeans.size();
    }

    /**
     * The second button opens MainActivity with key_position set to 2. The first button has only
     * its text and colour, with no callback set here.
     */
    private void showDialog(final Context context) {
        new MsgDialog.Builder(context)
                .title("加入清单失败")
                .content("清单已经满了，清理后才能继续加入")
                .btn1Text("我知道了").btn1Color(AppUtils.getColor(R.color.text_black))
                .btn2Text("去清理").btn2Color(AppUtils.getColor(R.color.colorAccent))
                .btn2Callback(new MsgDialog.OnBtn2Callback() {
                    @Override
                    public void onClick(MsgDialog dialog) {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("key_position", 2);
                        context.startActivity(intent);
                    }
                }).build().show();
    }


}
