/*
 * Tests the points screens: the earned and spent lists, the exchange notes list, and the exchange
 * details with copy and link. exchanges() builds a fixed points history through the API. refused()
 * swaps the stored sign key, so the server rejects requests during one step. pull() and
 * scrollToEnd() drive the refresh and load-more gestures. The two failure tests check that after a
 * refused refresh or load-more, the same gesture works once the key is restored.
 */
package com.ixvalio.cyt.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.activity.ExchangeNoteActivity;
import com.ixvalio.cyt.ui.activity.IntegralDetailsActivity;
import com.ixvalio.cyt.ui.activity.IntegralListActivity;
import com.ixvalio.cyt.ui.activity.WebActivity;
import com.ixvalio.cyt.uils.SPUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PointsHistoryTest extends MineBase {

    /** 200 points: the sign-up, the qualification, three profile items and the new-user sign-in; then gift 1 n times. */
    private static void exchanges(int n) {
        signIn(true);
        // One update carrying avatar, sex and birthday supplies the three profile items.
        ok(api().update(body("{\"avatar\":\"a.png\",\"sex\":\"1\",\"birthday\":\"1990-01-01\"}")));
        ok(api().doTask(body("{\"type\":\"2\"}")));
        // Each gift shows as a -100 spent record below. Two gifts use up the 200 points, and the
        // reload test's extra gift is its second.
        for (int i = 0; i < n; i++) {
            ok(api().getGift(body("{\"id\":\"1\"}")));
        }
    }

    /** Runs the step while the server refuses the app's requests (their sign no longer matches), then lets it accept them again. */
    private static void refused(Runnable step) {
        // The saved key is read first so it can be restored. It is put back only after settle(),
        // so the step's requests all go out under the wrong key.
        String key = UserInfoUtils.getSignKey();
        // With a different stored key the app's signatures no longer match, and the server's
        // refusal surfaces as the sign-error toast checked below.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "sign_key", "x");
        step.run();
        settle();
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "sign_key", key);
    }

    /** A downward drag from the top of the list, which asks for a refresh. */
    private static void pull(RecyclerView rv) {
        // A press at y 10 and a release at y 1000, 100 ms later, with no move events between: a
        // 990-pixel downward drag.
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 1000, 0));
    }

    /** Scrolls a short list view up and then down to its end, which asks for the next page there. */
    private static void scrollToEnd(RecyclerView rv) {
        // A 600-pixel height is short enough for ten rows to scroll. The huge offsets are clamped
        // to the list's ends, so the second scroll always lands at the bottom.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 600);
        rv.scrollBy(0, -100000);
        rv.scrollBy(0, 100000);
    }

    /**
     * Finds the page by its fragment's key_position argument rather than by the fragment list's
     * order. A position with no fragment raises an AssertionError.
     */
    private static RecyclerView page(IntegralListActivity list, int position) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("key_position") == position) return f.getView().findViewById(R.id.irc);
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void earnedAndSpentPagesThenExchangeDetails() {
        exchanges(2);
        IntegralListActivity list = start(IntegralListActivity.class, new Intent());
        TabLayout tabs = list.findViewById(R.id.tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("获得积分", tabs.getTabAt(0).getText());
        assertEquals("消耗积分", tabs.getTabAt(1).getText());
        RecyclerView earned = page(list, 0), spent = page(list, 1);
        // The six earned records are the ones exchanges() lists, and there is one spent record per
        // gift. The newest earned record comes first and the sign-up record last.
        waitFor(() -> size(earned) == 6 && size(spent) == 2);
        assertEquals("新人签到", text(row(earned, 0), R.id.tv_name));
        assertEquals("+20", text(row(earned, 0), R.id.tv_num));
        // The time must be in year-month-day hour:minute:second form with zero-padded fields.
        assertTrue(text(row(earned, 0), R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("注册", text(row(earned, 5), R.id.tv_name));
        assertEquals("积分兑换", text(row(spent, 1), R.id.tv_name));
        assertEquals("-100", text(row(spent, 1), R.id.tv_num));

        click(row(earned, 0));
        IntegralDetailsActivity signIn = start(IntegralDetailsActivity.class, next(list, IntegralDetailsActivity.class));
        waitFor(() -> text(signIn.getWindow().getDecorView(), R.id.tv_num).equals("+20"));
        assertEquals("新人签到", text(signIn.getWindow().getDecorView(), R.id.tv_type));
        // A sign-in record keeps the more-info block hidden; only the exchange record below shows
        // it.
        assertEquals(View.GONE, signIn.findViewById(R.id.ll_more_info).getVisibility());

        click(row(spent, 0));
        IntegralDetailsActivity details = start(IntegralDetailsActivity.class, next(list, IntegralDetailsActivity.class));
        View root = details.getWindow().getDecorView();
        waitFor(() -> details.findViewById(R.id.ll_more_info).getVisibility() == View.VISIBLE);
        assertEquals("积分兑换", text(root, R.id.tv_type));
        String code = text(root, R.id.tv_card);
        // The card code has 12 characters and must reach the clipboard unchanged after the copy
        // button.
        assertEquals(12, code.length());
        click(details.findViewById(R.id.btn_copy));
        ClipboardManager clip = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        click(details.findViewById(R.id.tv_link));
        WebActivity web = start(WebActivity.class, next(details, WebActivity.class));
        assertEquals("礼品使用", title(web));
        // The link opens the web screen titled for gift use. Only the end of the loaded URL is
        // checked, so the host does not matter.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/cyt/img/gift1.png"));
    }

    @Test
    public void exchangeNotesListEveryExchange() {
        exchanges(2);
        ExchangeNoteActivity notes = start(ExchangeNoteActivity.class, new Intent());
        RecyclerView rows = notes.findViewById(R.id.irc);
        waitFor(() -> size(rows) == 2);
        for (int i = 0; i < 2; i++) {
            assertEquals("积分兑换", text(row(rows, i), R.id.tv_name));
            assertEquals("-100", text(row(rows, i), R.id.tv_num));
        }
        click(row(rows, 1));
        // The second row's key_id must equal the id of the second record returned by getPointList
        // with arguments 1, 1, 10 and null, so rows keep the server's order.
        long id = next(notes, IntegralDetailsActivity.class).getLongExtra("key_id", 0);
        assertEquals(api().getPointList(1, 1, 10, null).blockingFirst().getData().getData().get(1).getId(), id);
    }

    @Test
    public void exchangeNotesReloadOnThePullAfterAFailedRefresh() {
        exchanges(1);
        ExchangeNoteActivity notes = start(ExchangeNoteActivity.class, new Intent());
        RecyclerView rows = notes.findViewById(R.id.irc);
        waitFor(() -> size(rows) == 1);
        // The refused refresh leaves the single row in place.
        refused(() -> pull(rows));
        // A second gift gives the next pull a new record to load.
        ok(api().getGift(body("{\"id\":\"1\"}")));
        pull(rows);
        waitFor(() -> size(rows) == 2);
    }

    @Test
    public void earnedPageLoadsMoreAfterAFailedLoadMore() {
        exchanges(0);
        for (int goods = 1; goods <= 5; goods++) { // five goods viewed: 11 records, one past the first page
            ok(api().addHistory(body("{\"id\":\"" + goods + "\"}")));
        }
        IntegralListActivity list = start(IntegralListActivity.class, new Intent());
        RecyclerView earned = page(list, 0);
        // The first page stops at 10 of the 11 records.
        waitFor(() -> size(earned) == 10);
        refused(() -> scrollToEnd(earned));
        // After the refused load-more, the same scroll must still ask for the next page and bring
        // in the 11th record.
        scrollToEnd(earned);
        waitFor(() -> size(earned) == 11);
    }
}
