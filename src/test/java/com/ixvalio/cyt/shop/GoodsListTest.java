/*
 * Exercises GoodsListActivity in its category and shop modes. The server's fixed goods give known
 * id orders, so each sort or filter is checked by waiting for the list's ids to equal an expected
 * sequence. The shop test also covers the out-of-stock cart refusal, the local Realm history
 * written when a row opens details, a search kept inside the shop, and the same screen switched to
 * a category through a new intent.
 */
package com.ixvalio.cyt.shop;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.LocaleHistoryBean;
import com.ixvalio.cyt.db.HistoryRealm;
import com.ixvalio.cyt.db.RealmConfig;
import com.ixvalio.cyt.ui.activity.GoodsDetailsActivity;
import com.ixvalio.cyt.ui.activity.GoodsListActivity;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.SearchActivity;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GoodsListTest extends ShopTestBase {

    @Test
    public void threeSortsAndTheirOrderToggles() {
        // as the categories' "more" opens the first category
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class);
        intent.putExtra("key_parent_id", 1L);
        intent.putExtra("key_child_id", 1L);
        GoodsListActivity screen = start(GoodsListActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.irc);
        View recommend = screen.findViewById(R.id.rb_recommend), sales = screen.findViewById(R.id.rb_sales),
                price = screen.findViewById(R.id.rb_price);
        // With no sort chosen the list comes in recommend order, 1 to 4.
        waitFor(() -> ids(list).equals(Arrays.asList(1L, 2L, 3L, 4L)));
        click(sales); // most sold first, then least
        waitFor(() -> ids(list).equals(Arrays.asList(4L, 2L, 1L, 3L)));
        // A second click on the same button reverses its order.
        click(sales);
        waitFor(() -> ids(list).equals(Arrays.asList(3L, 1L, 2L, 4L)));
        recommend.performClick();
        // Going back to recommend restores the server's order.
        waitFor(() -> ids(list).equals(Arrays.asList(1L, 2L, 3L, 4L)));
        click(price); // dearest first, then cheapest
        waitFor(() -> ids(list).equals(Arrays.asList(3L, 1L, 2L, 4L)));
        click(price);
        waitFor(() -> ids(list).equals(Arrays.asList(4L, 2L, 1L, 3L)));
        // After two price clicks the price tag reads "2", while sales, no longer the chosen sort,
        // is back at "0".
        assertEquals("2", price.getTag());
        assertEquals("0", sales.getTag());
    }

    @Test
    public void shopModeListsOneShopSearchesInItAndAddsToCart() {
        signIn(true);
        // as the goods page's openShop opens shop 2
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class);
        intent.putExtra("key_shop_id", 2L);
        intent.putExtra("isShop", true);
        GoodsListActivity shop = start(GoodsListActivity.class, intent);
        RecyclerView list = shop.findViewById(R.id.irc);
        // Shop 2 holds the even goods ids.
        waitFor(() -> ids(list).equals(Arrays.asList(2L, 4L, 6L, 8L)));
        View first = row(list, 0);
        assertEquals("百济药业", text(first, R.id.tv_business));
        // tv_limit shows the minimum order quantity of the first goods.
        assertEquals("/ 10件起订", text(first, R.id.tv_limit));
        assertEquals("¥9.80", text(first, R.id.tv_price));

        MainActivity.count = 0;
        click(first.findViewById(R.id.iv_cart));
        waitFor(() -> MainActivity.count == 1);
        // Row 2 is goods 6, out of stock, so the cart click only toasts.
        click(row(list, 2).findViewById(R.id.iv_cart)); // goods 6 is out of stock
        assertEquals(shop.getString(R.string.no_reserve), ShadowToast.getTextOfLatestToast());

        click(row(list, 1));
        assertEquals(4L, next(shop, GoodsDetailsActivity.class).getLongExtra("key_id", 0));
        // Each Realm.getInstance must be matched by close, so the history is read and the instance
        // closed at once.
        Realm realm = Realm.getInstance(RealmConfig.getInstance());
        List<LocaleHistoryBean> seen = HistoryRealm.getInstance().getHistory(realm);
        realm.close();
        // Opening goods 4 puts it first in the local history.
        assertEquals(4L, seen.get(0).getGoodsId());

        click(shop.findViewById(R.id.tv_search));
        SearchActivity search = start(SearchActivity.class, next(shop, SearchActivity.class));
        ((EditText) search.findViewById(R.id.edit_query)).setText("颗粒");
        click(search.findViewById(R.id.tv_search));
        Intent found = next(search, GoodsListActivity.class);
        // isShop is passed on from the shop, so the search stays within it and only goods 2
        // matches.
        assertTrue(found.getBooleanExtra("isShop", false));
        RecyclerView foundList = start(GoodsListActivity.class, found).findViewById(R.id.irc);
        waitFor(() -> ids(foundList).equals(Arrays.asList(2L)));

        // the same screen given a category list instead of the shop
        ActivityController<GoodsListActivity> again = Robolectric.buildActivity(GoodsListActivity.class, intent).setup();
        RecyclerView againList = again.get().findViewById(R.id.irc);
        waitFor(() -> ids(againList).equals(Arrays.asList(2L, 4L, 6L, 8L)));
        // The new intent has no shop extras, only parent id 1, so the list must switch to category
        // 1's goods.
        again.newIntent(new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("key_parent_id", 1L));
        waitFor(() -> ids(againList).equals(Arrays.asList(1L, 2L, 3L, 4L)));
    }

    @Test
    public void goodsWithoutRetailPriceOrSizesShowsNoOldPriceAndIsNotAdded() {
        signIn(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class);
        intent.putExtra("key_parent_id", 1L);
        GoodsListActivity screen = start(GoodsListActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.irc);
        waitFor(() -> ids(list).equals(Arrays.asList(1L, 2L, 3L, 4L)));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_price3).getVisibility());
        // Once the helper has run, the first row must hide the old price and refuse the cart add
        // with the no-reserve toast.
        firstWithoutRetailPriceAndSizes(list);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_price3).getVisibility());
        click(row(list, 0).findViewById(R.id.iv_cart));
        assertEquals(screen.getString(R.string.no_reserve), ShadowToast.getTextOfLatestToast());
    }
}
