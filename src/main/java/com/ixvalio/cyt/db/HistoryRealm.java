/*
 * Stores browsing history as LocaleHistoryBean rows in a Realm the caller passes in. Each row is
 * stamped with the current time in milliseconds and a month-day string. saveHistory(GoodsBean)
 * builds a row from a goods entry, while saveHistory(LocaleHistoryBean) only refreshes the time on
 * an existing row with the same sizeId. Reads return detached copies, with getHistory ordering
 * them newest first. Deletion works per sizeId, per day string or on all rows at once.
 */
package com.ixvalio.cyt.db;

import com.ixvalio.cyt.bean.GoodsBean;
import com.ixvalio.cyt.bean.LocaleHistoryBean;
import com.ixvalio.cyt.bean.SkuBean;
import com.ixvalio.cyt.uils.TimeUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.List;

public class HistoryRealm {
    private static HistoryRealm historyRealm;

    public static HistoryRealm getInstance() {
        if (historyRealm == null) {
            synchronized (HistoryRealm.class) {
                if (historyRealm == null) {
                    historyRealm = new HistoryRealm();
                }
            }
        }
        return historyRealm;
    }

    public void saveHistory(Realm realm, GoodsBean goodsBean) {
        LocaleHistoryBean localeHistoryBean = new LocaleHistoryBean();
        localeHistoryBean.setName(goodsBean.getName());
        // goodsBean.getSku() is called several times below and must not return null, or the call
        // throws before anything is written.
        localeHistoryBean.setBuyNum(goodsBean.getSku().getBuyNum());
        localeHistoryBean.setImg(goodsBean.getImgUrl());
        localeHistoryBean.setMtype(goodsBean.getMtype());
        localeHistoryBean.setMname(goodsBean.getMname());
        localeHistoryBean.setPrice(goodsBean.getSku().getBatchPrice());
        // propCJNC also receives mname, the same value set two lines above.
        localeHistoryBean.setPropCJNC(goodsBean.getMname());
        localeHistoryBean.setGoodsId(goodsBean.getId());
        localeHistoryBean.setSkuName(goodsBean.getSku().getName());
        // Only the first size of the SKU is recorded. With an empty size list, size and sizeId
        // keep their defaults.
        List<SkuBean.SizeBean> sizeBeans = goodsBean.getSku().getSizeList();
        SkuBean.SizeBean size;
        if (sizeBeans.size() > 0) {
            size = sizeBeans.get(0);
            localeHistoryBean.setSize(size.getSize());
            localeHistoryBean.setSizeId(size.getSkuSizeId());
        }
        long timeStamp = System.currentTimeMillis();
        localeHistoryBean.setTimeStamp(timeStamp);
        // time holds only month and day, such as 04-02, so the same date in different years gives
        // the same string. deleteHistoryForTime matches on this string.
        localeHistoryBean.setTime(TimeUtils.formatTimeStamp(timeStamp,new SimpleDateFormat("MM-dd")));

        realm.beginTransaction();
        realm.insertOrUpdate(localeHistoryBean);
        realm.commitTransaction();

    }

    /**
     * Does nothing when no row has this sizeId; it never inserts.
     */
    public void saveHistory(Realm realm, LocaleHistoryBean bean) {
        LocaleHistoryBean existingBean = realm.where(LocaleHistoryBean.class).equalTo("sizeId", bean.getSizeId()).findFirst();
        if (existingBean != null) {
            long timeStamp = System.currentTimeMillis();
            // The fields are changed on the managed row, so the setters must run between begin and
            // commit.
            realm.beginTransaction();
            existingBean.setTimeStamp(timeStamp);
            existingBean.setTime(TimeUtils.formatTimeStamp(timeStamp,new SimpleDateFormat("MM-dd")));
            realm.commitTransaction();
        }
    }

    public List<LocaleHistoryBean> getHistory(Realm realm) {
        // Sorting by timeStamp descending puts the most recently viewed items first.
        RealmResults<LocaleHistoryBean> historyBeanList = realm.where(LocaleHistoryBean.class).findAll().sort("timeStamp", Sort.DESCENDING);
        return realm.copyFromRealm(historyBeanList);
    }

    public int getHistoryNum(Realm realm) {
        RealmResults<LocaleHistoryBean> historyBeanList = realm.where(LocaleHistoryBean.class).findAll();
        return historyBeanList.size();
    }

    public void clearHistory(Realm realm) {
        realm.beginTransaction();
        realm.delete(LocaleHistoryBean.class);
        realm.commitTransaction();
    }

    public void deleteHistoryForId(final Realm realm, long sizeId) {
        LocaleHistoryBean localeHistoryBean = realm.where(LocaleHistoryBean.class).equalTo("sizeId", sizeId).findFirst();
        realm.beginTransaction();
        if (localeHistoryBean != null) localeHistoryBean.deleteFromRealm();
        realm.commitTransaction();

    }

    /**
     * executeTransaction commits when execute returns and cancels if it throws, unlike the manual
     * begin and commit used elsewhere. The time argument must match a stored MM-dd string exactly.
     */
    public void deleteHistoryForTime(final Realm realm, String time) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<LocaleHistoryBean> result = realm.where(LocaleHistoryBean.class).equalTo("time", time).findAll();
                if (result != null) {
                    result.deleteAllFromRealm();
                }
            }
        });
    }


}
