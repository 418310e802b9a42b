/*
 * Drives the order screens end to end against the test server. Orders and addresses are created
 * through the API helpers inherited from OrderTestBase. The list, details, logistics,
 * pending-order dialog and checkout pages are then clicked through, and each outcome is checked on
 * screen and by querying the API again. server.merchantDelayMs sets whether the merchant quotes at
 * once or not yet, which decides the status each new order starts in. Because API answers arrive
 * asynchronously, checks poll with waitFor instead of asserting straight away.
 */
package com.ixvalio.cyt.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.AddressBean;
import com.ixvalio.cyt.bean.GoodsCartData;
import com.ixvalio.cyt.bean.OrderBean;
import com.ixvalio.cyt.ui.activity.AddressSelectActivity;
import com.ixvalio.cyt.ui.activity.LogisticsActivity;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.OrderActivity;
import com.ixvalio.cyt.ui.activity.OrderDetailsActivity;
import com.ixvalio.cyt.ui.activity.OrderDialogActivity;
import com.ixvalio.cyt.ui.activity.WriteOrderActivity;
import com.ixvalio.cyt.ui.view.FragmentTabHost;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends OrderTestBase {

    /**
     * Finds a pager page by the tag format FragmentPagerAdapter gives its fragments,
     * android:switcher:<pager id>:<position>; until the pager has created that position the lookup
     * yields null and getView throws.
     */
    private static View page(OrderActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + position).getView();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Blocking fetch of the first page of 20 orders; a null status or closeStatus is passed
     * through unchanged.
     */
    private static List<OrderBean> orders(Integer status, Integer closeStatus) {
        return api().getOrder(status, closeStatus, 1, 20).blockingFirst().getData().getData();
    }

    @Test
    public void listConfirmsCancelsAndBuysAgain() {
        signIn(true);
        server.merchantDelayMs = 0; // quoted at once
        AddressBean address = addAddress("王五", true);
        // order() maps each goods id to sku size id*100+1, so first holds 5 pieces of sku 101 and
        // second 10 pieces of sku 201.
        OrderBean first = order(address.getId(), 5, 1);
        OrderBean second = order(address.getId(), 10, 2);

        MainActivity main = start(MainActivity.class, new Intent());
        FragmentTabHost tabHost = main.findViewById(R.id.tab_host);
        // Child 4 is the fifth tab; its page is loaded into fl_container only after the click,
        // hence the wait before its to-be-confirmed entry is clicked.
        click(tabHost.getTabWidget().getChildTabViewAt(4).findViewById(R.id.tv_tab));
        waitFor(() -> main.findViewById(R.id.fl_container).findViewById(R.id.tv_to_be_confirmed) != null);
        click(main.findViewById(R.id.fl_container).findViewById(R.id.tv_to_be_confirmed));
        // next() gives the intent the main screen fired, and the activity is started from it by
        // hand, since Robolectric only records started activities.
        OrderActivity orders = start(OrderActivity.class, next(main, OrderActivity.class));
        View page = page(orders, 1);
        // Both orders are quoted at once, so page 1 shows one confirm button per order once
        // loaded.
        waitFor(() -> views(page, R.id.btn_sure).size() == 2);

        // The row showing 板蓝根颗粒 is checked below against second, and after confirming it one
        // confirm button is left.
        click(near(page, "板蓝根颗粒", R.id.btn_sure));
        confirmDialog();
        waitFor(() -> views(page, R.id.btn_sure).size() == 1);
        // Status "4" is what the server reports for second once the customer has confirmed it.
        assertEquals("4", api().getOrderDetails(second.getId()).blockingFirst().getData().getStatus());
        click(near(page, "自营 复方氨酚烷胺片", R.id.btn_cancel));
        confirmDialog();
        waitFor(() -> views(page, R.id.btn_cancel).isEmpty());
        // closeStatus 1 returns exactly the one order just cancelled.
        assertEquals(1, orders(null, 1).size());

        ((TabLayout) orders.findViewById(R.id.tab)).getTabAt(5).select();
        // Selecting a tab only schedules the page switch; idling the main looper lets the pager
        // create page 5 before page() looks it up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View cancelled = page(orders, 5);
        waitFor(() -> text(cancelled, "已取消") != null);
        click(near(cancelled, "自营 复方氨酚烷胺片", R.id.btn_buy));
        // Buying again opens checkout with key_type true, the old address id and the old lines in
        // key_list, so first's quantity 5 and sku 101 come back.
        Intent again = next(orders, WriteOrderActivity.class);
        assertTrue(again.getBooleanExtra("key_type", false));
        assertEquals(address.getId(), again.getIntExtra("key_id", 0));
        @SuppressWarnings("unchecked")
        ArrayList<GoodsCartData.CartInfoData> items = (ArrayList<GoodsCartData.CartInfoData>) again.getSerializableExtra("key_list");
        assertEquals(5, items.get(0).getNum());
        // The cart line holds its sku size id as a string, so the order's int is turned into text
        // before comparing.
        assertEquals("" + first.getItems().get(0).getSkuSizeId(), items.get(0).getSkuSizeId());
    }

    @Test
    public void detailsCountsDownConfirmsAndShowsLogistics() {
        signIn(true);
        server.merchantDelayMs = 0; // quoted at once, then shipped and delivered as soon as confirmed
        AddressBean address = addAddress("赵六", true);
        OrderBean order = order(address.getId(), 5, 3);

        // key_position 0 opens the first tab of the list, where the quoted order shows as 待我确认.
        OrderActivity list = start(OrderActivity.class, new Intent().putExtra("key_position", 0));
        View page = page(list, 0);
        waitFor(() -> text(page, "待我确认") != null);
        // row() climbs from the status text to the RecyclerView child, so the click lands on the
        // whole order row.
        click(row(page, "待我确认"));
        OrderDetailsActivity details = start(OrderDetailsActivity.class, next(list, OrderDetailsActivity.class));
        waitFor(() -> text(details, R.id.tv_name).equals("赵六"));
        assertEquals("待我确认", text(details, R.id.tv_status));
        // The phone 13800138000 set by addAddress is shown with its middle four digits masked.
        assertEquals("138****8000", text(details, R.id.tv_tel));
        assertEquals(order.getCode(), text(details, R.id.tv_id));
        // The countdown must read 23 hours and 50 to 59 minutes, just under a day left on a fresh
        // order; the message argument prints the actual text on failure.
        assertTrue(text(details, R.id.tv_status2), text(details, R.id.tv_status2).matches("23小时5\\d分后订单自动取消"));

        click(details.findViewById(R.id.btn_sure));
        confirmDialog();
        // The wait ends only once the details refresh to the delivered status, after which
        // buy-again is shown.
        waitFor(() -> text(details, R.id.tv_status).equals("已签收"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_buy).getVisibility());
        assertEquals("已签收，感谢使用", text(details, R.id.tv_logistics_status));

        click(details.findViewById(R.id.btn_logistics));
        LogisticsActivity logistics = start(LogisticsActivity.class, next(details, LogisticsActivity.class));
        waitFor(() -> text(logistics, R.id.tv_business).equals("物流公司：顺丰速运"));
        assertTrue(text(logistics, R.id.tv_id).startsWith("物流单号：SF"));
        // Three tracking entries are listed; getCreatedFromResId tells which drawable resource the
        // third dot's background came from.
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) logistics.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(R.drawable.shape_circle_green, shadowOf(logistics.findViewById(R.id.dot3).getBackground()).getCreatedFromResId());
    }

    @Test
    public void detailsCancelsThenOrdersAgain() {
        signIn(true);
        server.merchantDelayMs = 600000; // the merchant has not quoted yet
        AddressBean address = addAddress("孙七", true);
        OrderBean order = order(address.getId(), 20, 4);

        OrderDetailsActivity details = start(OrderDetailsActivity.class, new Intent().putExtra("key_id", (long) order.getId()));
        // An unquoted order shows 待客服确认 and hides the confirm button, leaving only cancel.
        waitFor(() -> text(details, R.id.tv_status).equals("待客服确认"));
        assertEquals(View.GONE, details.findViewById(R.id.btn_sure).getVisibility());
        click(details.findViewById(R.id.btn_cancel));
        confirmDialog();
        waitFor(() -> text(details, R.id.tv_status).equals("已取消"));

        click(details.findViewById(R.id.btn_buy));
        // Checkout reloads the address before it can be submitted, hence the wait for the name.
        WriteOrderActivity write = start(WriteOrderActivity.class, next(details, WriteOrderActivity.class));
        waitFor(() -> text(write, R.id.tv_name).equals("孙七"));
        click(write.findViewById(R.id.btn_sure));
        confirmDialog();
        waitFor(write::isFinishing);
        // Status -1 lists the new, still unquoted order first; its amount and address show that
        // the cancelled order's lines and address were reused.
        OrderBean again = orders(-1, null).get(0);
        assertEquals("78.00", again.getAmount());
        assertEquals(address.getId(), again.getAddressId());
    }

    @Test
    public void pendingOrderDialogConfirms() {
        signIn(true);
        server.merchantDelayMs = 600000;
        OrderBean order = order(addAddress("周八", true).getId(), 5, 1);
        // The delay is dropped only after the order exists; getSureOrder then returns that same
        // order as the pending one.
        server.merchantDelayMs = 0;
        OrderBean pending = api().getSureOrder().blockingFirst().getData();
        assertEquals(order.getId(), pending.getId());

        // The dialog takes the pending order as key_bean and shows its code after the 订单编号：
        // prefix.
        OrderDialogActivity dialog = start(OrderDialogActivity.class, new Intent().putExtra("key_bean", pending));
        assertEquals("订单编号：" + order.getCode(), text(dialog, R.id.tv_id));
        click(dialog.findViewById(R.id.btn_sure));
        confirmDialog();
        waitFor(dialog::isFinishing);
        // After confirming, the status -1 query that listed unquoted orders comes back empty.
        assertTrue(orders(-1, null).isEmpty());
    }

    @Test
    public void checkoutRefusals() {
        signIn(true);
        addCart(7, 3);
        // Goods 7 lands in the cart's curb list and must be marked selected before it is handed to
        // checkout.
        GoodsCartData.CartInfoData limited = api().getCartList().blockingFirst().getData().getCurb().get(0);
        limited.setSelect(true);
        ArrayList<GoodsCartData.CartInfoData> list = new ArrayList<>();
        list.add(limited);
        Intent intent = new Intent().putExtra("key_list", list);

        WriteOrderActivity write = start(WriteOrderActivity.class, intent);
        click(write.findViewById(R.id.btn_sure));
        // With no address yet, submitting is refused with a toast instead of a dialog.
        assertEquals("请填写地址", ShadowToast.getTextOfLatestToast());

        AddressBean address = addAddress("吴九", true);
        // an address picked before the order agreement has come: no confirm dialog without it
        synchronized (server) { // the server answers nothing meanwhile
            // While this block holds the server's monitor no answer comes, so the agreement
            // request stays pending while the address arrives as AddressSelectActivity's result.
            WriteOrderActivity early = start(WriteOrderActivity.class, intent);
            click(early.findViewById(R.id.ll_address));
            shadowOf(early).receiveResult(next(early, AddressSelectActivity.class), android.app.Activity.RESULT_OK,
                    new Intent().putExtra("key_bean", address));
            click(early.findViewById(R.id.btn_sure));
            assertEquals("正在获取订单协议，请稍后再试", ShadowToast.getTextOfLatestToast());
        }
        // Once the lock is released, a fresh checkout loads the default address and the agreement,
        // so the confirm dialog appears.
        WriteOrderActivity again = start(WriteOrderActivity.class, intent);
        waitFor(() -> text(again, R.id.tv_name).equals("吴九"));
        click(again.findViewById(R.id.btn_sure));
        confirmDialog();
        // After confirming, the server's refusal comes as an AlertDialog; no order is created.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("限购"));
        assertTrue(orders(null, null).isEmpty());
    }

    @Test
    public void partlyRefusedCheckoutKeepsThePageAndTheRefusedGoods() {
        signIn(true);
        addAddress("郑十", true);
        addCart(2, 10); // merchant 2
        addCart(7, 3);  // merchant 1, limited: its order is refused
        GoodsCartData cart = api().getCartList().blockingFirst().getData();
        ArrayList<GoodsCartData.CartInfoData> list = new ArrayList<>();
        list.add(cart.getNormal().get(0));
        list.add(cart.getCurb().get(0));
        // Both lines are selected; the normal goods of merchant 2 and the limited goods of
        // merchant 1 make two separate orders.
        for (GoodsCartData.CartInfoData item : list) item.setSelect(true);
        WriteOrderActivity write = start(WriteOrderActivity.class, new Intent().putExtra("key_list", list));
        waitFor(() -> text(write, R.id.tv_name).equals("郑十"));
        settle();

        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline()); // one order after the other, merchant 1's first
        try {
            click(write.findViewById(R.id.btn_sure));
            confirmDialog();
        } finally {
            // Cleared in finally so the real IO scheduler is back even if a click throws.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        settle();
        // Two seconds of main-looper time let any delayed work run before the page is checked to
        // be still open.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(write.isFinishing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("限购"));
        // Only merchant 2's order was placed: its line left the normal list, while the refused
        // goods 7 stays in the limited list.
        assertEquals(1, orders(null, null).size());
        cart = api().getCartList().blockingFirst().getData();
        assertTrue(cart.getNormal().isEmpty());
        assertEquals("7", cart.getCurb().get(0).getGoodsId());
    }
}
