/*
 * Runs the cart tab through grouping, quantity limits, deletion, selection totals and checkout.
 * Five goods are added through the API, one of them limited and one asked for beyond its stock.
 * The cart must show one group per merchant plus the limited group. Deleting two items leaves
 * three, whose selected total must add up. Checkout then creates one order per merchant and
 * removes only the ordered items, leaving one that was added after the checkout list was taken.
 */
package com.ixvalio.cyt.order;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.GoodsCartData;
import com.ixvalio.cyt.bean.OrderBean;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.WriteOrderActivity;
import com.ixvalio.cyt.ui.view.FragmentTabHost;
import com.ixvalio.cyt.ui.view.WebDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CartTest extends OrderTestBase {

    /**
     * Reads the quantity field of the row showing that goods name.
     */
    private static String num(View root, String name) {
        return ((TextView) row(root, name).findViewById(R.id.et_num)).getText().toString();
    }

    @Test
    public void cartGroupsEditsAndChecksOutOnePerMerchant() {
        signIn(true);
        addAddress("李四", false);
        addAddress("王五", true);
        addCart(7, 3);   // limited
        addCart(8, 1000); // capped at its stock
        addCart(2, 10);
        addCart(3, 5);
        addCart(1, 5);
        // The fourth normal cart item's reserve is read as the stock that the plus button must
        // stop at; the test takes that item to be goods 8.
        int stock8 = api().getCartList().blockingFirst().getData().getNormal().get(3).getReserve();

        MainActivity main = start(MainActivity.class, new Intent());
        FragmentTabHost tabHost = main.findViewById(R.id.tab_host);
        click(tabHost.getTabWidget().getChildTabViewAt(3).findViewById(R.id.tv_tab));
        View cart = main.findViewById(R.id.fl_container);
        waitFor(() -> text(cart, "蛋白质粉") != null);
        // MainActivity.count holds the cart's item count: five before the deletion, three after.
        assertEquals(5, MainActivity.count);
        // one group per merchant, then the limited goods with their clear button
        assertEquals(2, views(cart, R.id.cb_shop).size());
        assertTrue(text(cart, "康源医药自营店") != null && text(cart, "百济药业") != null && text(cart, "清空限购商品") != null);

        click(near(cart, "蛋白质粉", R.id.tv_add));
        // Adding to a quantity already capped at stock leaves it at stock.
        assertEquals("" + stock8, num(cart, "蛋白质粉"));

        // edit: delete the protein powder and the limited goods
        click(text(cart, "编辑"));
        tick(near(cart, "蛋白质粉", R.id.cb));
        tick(near(cart, "维生素C咀嚼片", R.id.cb));
        // In edit mode the button counts the ticked items, here two.
        assertEquals("删除(2)", ((TextView) cart.findViewById(R.id.btn_sure)).getText().toString());
        click(cart.findViewById(R.id.btn_sure));
        confirmDialog();
        waitFor(() -> text(cart, "蛋白质粉") == null);
        // The server's normal list keeps three items, and the limited goods are gone from the
        // screen.
        assertEquals(3, api().getCartList().blockingFirst().getData().getNormal().size());
        assertNull(text(cart, "维生素C咀嚼片"));
        assertEquals(3, MainActivity.count);
        click(text(cart, "完成"));

        // quantities stay between buyNum and reserve; the total follows the selection
        click(near(cart, "板蓝根颗粒", R.id.tv_sub));
        // Minus at 10 leaves 10, while plus on the item added at 5 gives 6.
        assertEquals("10", num(cart, "板蓝根颗粒"));
        click(near(cart, "复方氨酚烷胺片", R.id.tv_add));
        assertEquals("6", num(cart, "复方氨酚烷胺片"));
        tick(cart.findViewById(R.id.cb_all));
        assertEquals("9.80", ((TextView) near(cart, "板蓝根颗粒", R.id.tv_price)).getText().toString());
        // The total of 251.00 equals the two merchants' order amounts checked at the end, 98.00
        // plus 153.00.
        assertEquals("251.00", ((TextView) cart.findViewById(R.id.tv_total_price)).getText().toString());
        assertEquals("下单咨询(3)", ((TextView) cart.findViewById(R.id.btn_sure)).getText().toString());

        click(cart.findViewById(R.id.btn_sure));
        Intent intent = next(main, WriteOrderActivity.class);
        @SuppressWarnings("unchecked")
        ArrayList<GoodsCartData.CartInfoData> list = (ArrayList<GoodsCartData.CartInfoData>) intent.getSerializableExtra("key_list");
        assertEquals(3, list.size());

        // checkout: the default address, the agreement, one order per merchant, the cart emptied
        addCart(4, 20);
        // Goods 4 was added after the checkout list was taken, so it must be the only item left
        // once checkout empties the cart.
        WriteOrderActivity write = start(WriteOrderActivity.class, intent);
        waitFor(() -> "王五".equals(((TextView) write.findViewById(R.id.tv_name)).getText().toString()));
        click(write.findViewById(R.id.btn_sure));
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        TextView content = confirm.findViewById(R.id.tv_content);
        Spanned sp = (Spanned) content.getText();
        // Clicking the first clickable span in the confirm text opens the agreement dialog. It
        // must mention merchant price confirmation and is dismissed before the order is confirmed.
        sp.getSpans(0, sp.length(), ClickableSpan.class)[0].onClick(content);
        WebDialog agreement = (WebDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) agreement.findViewById(R.id.tv_content)).getText().toString().contains("商家确认价格"));
        agreement.dismiss();
        // btn2 of the confirm dialog places the orders, and the checkout screen then finishes.
        click(confirm.findViewById(R.id.btn2));
        waitFor(write::isFinishing);
        List<OrderBean> orders = api().getOrder(null, null, 1, 20).blockingFirst().getData().getData();
        assertEquals(2, orders.size());
        // The two orders may come back in either order, so each amount is matched by merchant id.
        assertEquals("98.00", orders.get(orders.get(0).getMid() == 2 ? 0 : 1).getAmount());
        assertEquals("153.00", orders.get(orders.get(0).getMid() == 1 ? 0 : 1).getAmount());
        List<GoodsCartData.CartInfoData> left = api().getCartList().blockingFirst().getData().getNormal();
        assertEquals(1, left.size());
        assertEquals("4", left.get(0).getGoodsId());
    }
}
