/*
 * Tests GoodsDetailsActivity, a WebView screen whose public methods take the JSON a page would
 * pass: cart, order, collect, track, shop, banner, cart screen and sign key. The tests call those
 * methods directly with that JSON. Robolectric's WebView shadow records the last URL loaded, so
 * lastUrl checks both the page address and the javascript: calls the activity sends back to the
 * page. page fetches a URL from the running test server with OkHttp to check the HTML it serves.
 */
package com.ixvalio.cyt.shop;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.GoodsCartData;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.ui.activity.AuthActivity;
import com.ixvalio.cyt.ui.activity.GoodsDetailsActivity;
import com.ixvalio.cyt.ui.activity.GoodsListActivity;
import com.ixvalio.cyt.ui.activity.LoginActivity;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.WriteOrderActivity;
import com.ixvalio.cyt.uils.UserInfoUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsDetailsTest extends ShopTestBase {

    /** As a goods list opens the page of goods 3. */
    private static GoodsDetailsActivity open(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        intent.putExtra("key_id", id);
        // goodsType is always 1 here, so every page URL built from open carries goodsType=1.
        intent.putExtra("goodsType", 1L);
        return start(GoodsDetailsActivity.class, intent);
    }

    private static String lastUrl(GoodsDetailsActivity page) {
        // Robolectric does not render pages; the shadow only keeps the last URL given to loadUrl,
        // javascript: URLs included.
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** An HTML page as the running server answers it. */
    private static String page(String url) throws Exception {
        // try-with-resources closes the response; checking the content type makes sure the body is
        // read as UTF-8 HTML so the title text decodes.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertEquals("text/html; charset=utf-8", r.header("Content-Type"));
            return r.body().string();
        }
    }

    @Test
    public void pageUrlUsesTheHostSettingAndTheSession() throws Exception {
        signIn(false);
        GoodsDetailsActivity goods = open(3);
        String url = lastUrl(goods);
        // signIn(false) signs in without qualification, yet the URL must still carry the session
        // token.
        assertTrue(url, url.startsWith(ApiManager.HOST + "cyt/cyt-goods/cp/cyt-web/html/goodDetail.html?id=3&goodsType=1&isLimit=false"
                + "&accountSecToken=" + UserInfoUtils.getToken() + "&clientId=android&clientVersion="));
        // The timestamp changes on each run, so only its shape at the end of the URL is matched.
        assertTrue(url, url.matches(".*&os=android&timeStamp=\\d+$"));
        assertTrue(page(url).contains("<h3>蒙脱石散</h3>"));
        // a link on the page opens within the site only, since the page may call javaFunction
        WebView web = goods.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false means the WebView loads a link on the site itself; true means the activity takes
        // over and the page stays.
        assertFalse(client.shouldOverrideUrlLoading(web, ApiManager.HOST + "cyt/cyt-goods/cp/cyt-web/html/tutorial.html"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://other.example/goodDetail.html"));

        // the tutorial, as the check tab opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        intent.putExtra("isTeach", true);
        // The url extra is relative; the activity must prefix it with HOST and "cyt/", as the next
        // assertion shows.
        intent.putExtra("url", "cyt-goods/cp/cyt-web/html/tutorial.html");
        GoodsDetailsActivity tutorial = start(GoodsDetailsActivity.class, intent);
        assertEquals(ApiManager.HOST + "cyt/cyt-goods/cp/cyt-web/html/tutorial.html", lastUrl(tutorial));
        assertTrue(page(lastUrl(tutorial)).contains("使用教程"));
        tutorial.back();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void addCartNeedsLoginThenQualification() {
        GoodsDetailsActivity page = open(3);
        String json = goodsJson(3, "num", "2");
        // Signed out, addCart starts the login screen instead of adding.
        page.addCart(json);
        next(page, LoginActivity.class);
        signIn(false);
        // Signed in but not qualified, the next try starts the qualification screen.
        page.addCart(json);
        next(page, AuthActivity.class);
        signIn(true);
        MainActivity.count = 0;
        page.addCart(json);
        waitFor(() -> MainActivity.count == 1);
        // After the add, the page is told the new cart count through getCarNum with 1.
        assertEquals("javascript:getCarNum('1')", lastUrl(page));
    }

    @Test
    public void addOrderCollectAndTrackForAQualifiedUser() {
        signIn(true);
        GoodsDetailsActivity page = open(3);
        String order = "{\"img\":\"a.png\",\"num\":\"%d\",\"mgid\":\"1003\",\"id\":\"3\",\"mname\":\"康源医药自营店\",\"price\":\"15.60\","
                + "\"goodsName\":\"蒙脱石散\",\"skuId\":\"31\",\"goodsId\":\"3\",\"skuSizeId\":\"301\",\"reserve\":\"300\",\"mid\":\"1\","
                + "\"status\":\"1\",\"manufacturer\":\"康源制药有限公司\",\"spec\":\"3g*10袋\"}";
        // A num of 301 is above the reserve of 300 in the JSON, so the order is refused with a
        // toast and no screen starts; 5 below passes.
        page.addOrder(String.format(order, 301));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        page.addOrder(String.format(order, 5));
        Intent write = next(page, WriteOrderActivity.class);
        assertTrue(write.getBooleanExtra("key_type", false));
        @SuppressWarnings("unchecked")
        ArrayList<GoodsCartData.CartInfoData> items = (ArrayList<GoodsCartData.CartInfoData>) write.getSerializableExtra("key_list");
        assertEquals(1, items.size());
        assertEquals(5, items.get(0).getNum());
        assertEquals("301", items.get(0).getSkuSizeId());

        // An empty mark collects and is answered with changeCollect('0'); mark "0" then removes it
        // and is answered with changeCollect('1'), each checked against the server list.
        page.collect(goodsJson(3, "mark", ""));
        waitFor(() -> "javascript:changeCollect('0')".equals(lastUrl(page)));
        assertEquals(1, api().getCollectList(1, 500).blockingFirst().getData().getData().size());
        page.collect(goodsJson(3, "mark", "0"));
        waitFor(() -> "javascript:changeCollect('1')".equals(lastUrl(page)));
        assertEquals(0, api().getCollectList(1, 500).blockingFirst().getData().getData().size());

        page.addTrack(goodsJson(3));
        waitFor(() -> api().getHistoryList(1, 500).blockingFirst().getData().getData().size() == 1);
    }

    @Test
    public void shopCartBannerAndSignKey() {
        GoodsDetailsActivity page = open(3);
        page.openShop("");
        // A blank shop id starts nothing.
        assertNull(shadowOf(page).getNextStartedActivity());
        page.openShop("2");
        Intent shop = next(page, GoodsListActivity.class);
        assertEquals(2L, shop.getLongExtra("key_shop_id", 0));
        assertTrue(shop.getBooleanExtra("isShop", false));

        // "1" with a JSON array of two image URLs opens an image browser dialog, dismissed here so
        // it does not stay open.
        page.openBanner("1", "[\"" + ApiManager.HOST + "cyt/img/a.png\",\"" + ApiManager.HOST + "cyt/img/b.png\"]");
        Dialog browser = ShadowDialog.getLatestDialog();
        assertTrue(browser.isShowing());
        browser.dismiss();

        // The sign key is empty while signed out and equals the stored key once signed in.
        assertEquals("", page.getSignKey());
        page.openCart();
        next(page, LoginActivity.class);
        signIn(true);
        assertFalse(page.getSignKey().isEmpty());
        assertEquals(UserInfoUtils.getSignKey(), page.getSignKey());
        page.openCart();
        // openCart goes to MainActivity on tab 3 and finishes the details screen.
        assertEquals(3, next(page, MainActivity.class).getIntExtra("key_position", 0));
        assertTrue(page.isFinishing());
    }
}
