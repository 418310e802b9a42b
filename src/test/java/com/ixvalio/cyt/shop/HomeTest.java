/*
 * Covers MainActivity's home tab: the ad banner, the goods grids paged by HomeFragment, prices
 * that depend on sign-in, and grids that must stay visible after switching tabs or recreating the
 * activity. firstPage finds the grid of the HomeListFragment whose key_id argument is 1 among
 * HomeFragment's child fragments, while showsFourGoods reads whichever grid the pager shows.
 * Category 1 is expected to hold four goods, which each test waits for before acting.
 */
package com.ixvalio.cyt.shop;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.LocaleHistoryBean;
import com.ixvalio.cyt.db.AdRealm;
import com.ixvalio.cyt.db.HistoryRealm;
import com.ixvalio.cyt.rxbus.RxBus;
import com.ixvalio.cyt.ui.activity.GoodsDetailsActivity;
import com.ixvalio.cyt.ui.activity.LoginActivity;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.fragment.HomeFragment;
import com.ixvalio.cyt.ui.fragment.HomeListFragment;
import com.ixvalio.cyt.ui.view.FragmentTabHost;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends ShopTestBase {

    @Test
    public void bannerGoodsAdOpensDetailsAndOpenScreenAdIsStored() {
        MainActivity main = start(MainActivity.class, new Intent());
        Banner<?, ?> banner = main.findViewById(R.id.banner);
        waitFor(() -> banner.getAdapter() != null);
        assertEquals(2, banner.getRealCount());
        // Besides the two banner ads, one open-screen ad must be stored in Realm.
        assertEquals(1, AdRealm.getInstance().getAd(main.getRealm()).size());

        // Stopping the banner's loop keeps the chosen positions steady while rows are clicked.
        banner.stop();
        // ViewPager2's first child is its inner RecyclerView, so rows can be taken by adapter
        // position.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // the banner loops: adapter position 1 is the first ad (a goods ad), 2 the second (not a goods ad)
        banner.setCurrentItem(2, false);
        click(row(pages, 2));
        // The second ad is not a goods ad and starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        banner.setCurrentItem(1, false);
        click(row(pages, 1));
        Intent details = next(main, GoodsDetailsActivity.class);
        // The goods ad opens the details of goods 5 with goodsType 1.
        assertEquals(5L, details.getLongExtra("key_id", 0));
        assertEquals(1L, details.getLongExtra("goodsType", 0));
    }

    @Test
    public void homePagesShowTheirGoodsAgainAfterAnotherTab() {
        signIn(true);
        MainActivity main = start(MainActivity.class, new Intent());
        FragmentTabHost tabHost = main.findViewById(R.id.tab_host);
        waitFor(() -> firstPage(main).getAdapter().getItemCount() == 4);
        click(tabHost.getTabWidget().getChildTabViewAt(4).findViewById(R.id.tv_tab));
        click(tabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tv_tab));
        assertEquals(0, tabHost.getCurrentTab());
        // Searching vp for irc finds the grid of the page the pager now shows, not a held
        // reference that could be stale.
        RecyclerView shown = main.findViewById(R.id.vp).findViewById(R.id.irc);
        assertTrue(shown != null && shown.isShown());
        assertEquals(4, shown.getAdapter().getItemCount());
    }

    @Test
    public void goodsWithoutRetailPriceOrSizesShowsNoOldPriceAndIsNotAdded() {
        signIn(true);
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView list = firstPage(main);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_price3).getVisibility());
        firstWithoutRetailPriceAndSizes(list);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_price3).getVisibility());
        click(row(list, 0).findViewById(R.id.iv_cart));
        assertEquals(main.getString(R.string.no_reserve), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homePagesShowTheirGoodsAfterTheScreenIsRecreatedOnAnotherTab() {
        signIn(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        waitFor(() -> showsFourGoods(controller.get()));
        click(((FragmentTabHost) controller.get().findViewById(R.id.tab_host)).getTabWidget().getChildTabViewAt(4).findViewById(R.id.tv_tab));
        settle();
        // recreate restarts the activity from its saved state while tab 4 is selected; clicking
        // tab 0 afterwards must bring the grid back.
        controller.recreate();
        MainActivity main = controller.get();
        click(((FragmentTabHost) main.findViewById(R.id.tab_host)).getTabWidget().getChildTabViewAt(0).findViewById(R.id.tv_tab));
        waitFor(() -> showsFourGoods(main));
    }

    private static boolean showsFourGoods(MainActivity main) {
        RecyclerView shown = main.findViewById(R.id.vp).findViewById(R.id.irc);
        return shown != null && shown.isShown() && shown.getAdapter().getItemCount() == 4;
    }

    /** The list of the first home page (category 1). */
    private static RecyclerView firstPage(MainActivity main) {
        for (Fragment f : fragment(main, HomeFragment.class).getChildFragmentManager().getFragments()) {
            if (f instanceof HomeListFragment && f.getArguments().getInt("key_id") == 1) return f.getView().findViewById(R.id.irc);
        }
        // Failing with a message here is clearer than a null error later in the test.
        throw new AssertionError("no first page");
    }

    @Test
    public void goodsGridPricesFollowLoginAndAddToCartAndOpenDetails() {
        MainActivity main = start(MainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.vp);
        // The pager holds three home pages.
        assertEquals(3, pager.getAdapter().getCount());
        RecyclerView list = firstPage(main);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Signed out, the price shows a login prompt, and the cart click starts the login screen.
        assertEquals("登录查看价格", text(row(list, 0), R.id.tv_price));
        click(row(list, 0).findViewById(R.id.iv_cart));
        next(main, LoginActivity.class);

        // signing in sends RxBus 2: the page reloads from page 1 and shows the wholesale and retail prices
        signIn(true);
        RxBus.get().send(2);
        // A price beginning with ¥ shows the reload after sign-in has reached the first row.
        waitFor(() -> text(row(list, 0), R.id.tv_price).startsWith("¥"));
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("¥12.50", text(row(list, 0), R.id.tv_price));
        assertEquals("建议零售价: ¥18.00", text(row(list, 0), R.id.tv_price3));
        MainActivity.count = 0;
        click(row(list, 0).findViewById(R.id.iv_cart));
        waitFor(() -> MainActivity.count == 1);

        click(row(list, 1));
        Intent details = next(main, GoodsDetailsActivity.class);
        assertEquals(2L, details.getLongExtra("key_id", 0));
        // Clicking a row also records goods 2 in the Realm history, its only entry.
        List<LocaleHistoryBean> seen = HistoryRealm.getInstance().getHistory(main.getRealm());
        assertEquals(1, seen.size());
        assertEquals(2L, seen.get(0).getGoodsId());
    }
}
