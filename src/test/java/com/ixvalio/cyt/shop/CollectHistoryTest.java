/*
 * Covers the two saved-goods screens reached from the Mine tab, collections and browsing history.
 * Each test signs in as a qualified user, adds goods 3 and then goods 7 through the API, opens the
 * screen with fromMine and checks the rows. The purchase-limited goods 7 must only toast, while
 * goods 3 opens its details and can go to the cart. One row is then removed through deleteRow and
 * the server list is read back. MainActivity.count is a shared static, so each test zeroes it
 * before waiting for it to reach 1 after a cart add.
 */
package com.ixvalio.cyt.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.activity.CollectActivity;
import com.ixvalio.cyt.ui.activity.GoodsDetailsActivity;
import com.ixvalio.cyt.ui.activity.HistoryActivity;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.fragment.MineFragment;
import com.ixvalio.cyt.ui.view.FragmentTabHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CollectHistoryTest extends ShopTestBase {

    /** Opens the Mine tab and clicks one of its entries; returns the screen it starts. */
    private static <T extends Activity> T fromMine(int entry, Class<T> cls) {
        MainActivity main = start(MainActivity.class, new Intent());
        FragmentTabHost tabHost = main.findViewById(R.id.tab_host);
        // Tab 4 is the Mine tab; the click goes to its tv_tab label.
        click(tabHost.getTabWidget().getChildTabViewAt(4).findViewById(R.id.tv_tab));
        click(fragment(main, MineFragment.class).getView().findViewById(entry));
        // The recorded intent is started for real, since Robolectric only records started
        // activities.
        return start(cls, next(main, cls));
    }

    /** Checks a row's box in edit mode, deletes after the confirm and waits for the list to shrink to the given size. */
    private static void deleteRow(Activity screen, RecyclerView list, int position, int box, String label, int left) {
        // The edit action is found by its text in the title bar; edit mode must show the bottom
        // bar and a check box on each row.
        click(withText(screen.findViewById(R.id.ntb), "编辑"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_bottom).getVisibility());
        View check = row(list, position).findViewById(box);
        assertEquals(View.VISIBLE, check.getVisibility());
        check.performClick();
        // The sure button's label carries the number of checked rows, so one checked box gives a
        // label ending in "(1)".
        assertEquals(label, text(screen.getWindow().getDecorView(), R.id.btn_sure));
        click(screen.findViewById(R.id.btn_sure));
        // btn2 of the confirm dialog commits the delete; waitFor then watches the adapter count
        // fall to left.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        waitFor(() -> list.getAdapter().getItemCount() == left);
    }

    @Test
    public void collectionsAddToCartOpenDetailsAndDelete() {
        signIn(true);
        api().collect(goodsBody(3, "status", "0")).blockingFirst();
        // Goods 3 is collected before goods 7, so a newest-first list puts goods 7 on row 0.
        api().collect(goodsBody(7, "status", "0")).blockingFirst();
        CollectActivity screen = fromMine(R.id.ll_collect, CollectActivity.class);
        RecyclerView list = screen.findViewById(R.id.irc);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // newest first: goods 7 is purchase-limited, goods 3 normal
        assertEquals("限购", text(row(list, 0), R.id.tv_tag));
        assertEquals("¥15.60", text(row(list, 1), R.id.tv_price));
        click(row(list, 0));
        assertEquals("不支持查看限购商品", ShadowToast.getTextOfLatestToast());
        // Clicking the limited goods starts nothing; the toast is its only answer.
        assertNull(shadowOf(screen).getNextStartedActivity());
        click(row(list, 1));
        assertEquals(3L, next(screen, GoodsDetailsActivity.class).getLongExtra("key_id", 0));
        // count is static and kept across tests, so it is reset before the cart click is counted.
        MainActivity.count = 0;
        click(row(list, 1).findViewById(R.id.iv_cart));
        waitFor(() -> MainActivity.count == 1);

        // Row 1 is goods 3, so removing it leaves only goods 7, as the server list read back
        // confirms.
        deleteRow(screen, list, 1, R.id.cb, "取消收藏(1)", 1);
        assertEquals(1, api().getCollectList(1, 500).blockingFirst().getData().getData().size());
        assertEquals("7", api().getCollectList(1, 500).blockingFirst().getData().getData().get(0).getGoodsId());
    }

    @Test
    public void historyByDayAddToCartOpenDetailsAndDelete() {
        signIn(true);
        api().addHistory(goodsBody(3)).blockingFirst();
        api().addHistory(goodsBody(7)).blockingFirst();
        HistoryActivity screen = fromMine(R.id.ll_history, HistoryActivity.class);
        RecyclerView list = screen.findViewById(R.id.irc);
        // one day: its header, then goods 7 and goods 3
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Both views were added just now, so the header must show today's date as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(row(list, 0), R.id.tv_title_head));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.ll_tag).getVisibility());
        assertEquals("¥15.60", text(row(list, 2), R.id.tv_price));
        click(row(list, 1));
        assertEquals("不支持查看限购商品", ShadowToast.getTextOfLatestToast());
        click(row(list, 2));
        assertEquals(3L, next(screen, GoodsDetailsActivity.class).getLongExtra("key_id", 0));
        MainActivity.count = 0;
        click(row(list, 2).findViewById(R.id.iv_cart));
        waitFor(() -> MainActivity.count == 1);

        // History uses the cb_status box and its own label; two items remain because the day
        // header stays with goods 7.
        deleteRow(screen, list, 2, R.id.cb_status, "删除(1)", 2);
        assertEquals("7", api().getHistoryList(1, 500).blockingFirst().getData().getData().get(0).getGoodsId());
        assertEquals(1, api().getHistoryList(1, 500).blockingFirst().getData().getData().size());
    }
}
