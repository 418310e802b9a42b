/*
 * Drives the message flow end to end: activity() seeds two orders, so the Mine tab's message badge
 * shows 4 and the message centre splits it into 2 goods and 2 trade messages. The goods list is
 * read one row at a time: the row's unread dot clears, the read-all count drops to 1, and the row
 * opens a details screen with the same text. It is then read in full, after which the server's
 * goods count is 0 and the centre's goods badge hides once the list's result is handed back. The
 * trade list marks a row read without starting any activity.
 */
package com.ixvalio.cyt.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.MessageActivity;
import com.ixvalio.cyt.ui.activity.MessageDetailsActivity;
import com.ixvalio.cyt.ui.activity.MessageListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends MineBase {

    /** The title bar's right-hand text ("全部已读(n)"). */
    private static TextView readAll(Activity list) {
        // Child index 2 of the title bar is taken as its right-hand text view. If the title bar's
        // children are reordered, this cast fails or reads the wrong view.
        return (TextView) ((ViewGroup) list.findViewById(R.id.ntb)).getChildAt(2);
    }

    /**
     * True while the given row's unread dot is visible. row() lays the list out first, so the view
     * holder exists.
     */
    private static boolean dot(RecyclerView rows, int position) {
        return row(rows, position).findViewById(R.id.dot).getVisibility() == View.VISIBLE;
    }

    @Test
    public void readOneThenAllAndOpenDetails() {
        signIn(true);
        activity();
        MainActivity main = openMine(start(MainActivity.class, new Intent()));
        View mine = main.findViewById(R.id.fl_container);
        // The badge fills in after the screen starts, so the test waits for 4 before clicking.
        waitFor(() -> "4".equals(badge(mine.findViewById(R.id.iv_msg))));
        click(mine.findViewById(R.id.iv_msg));
        MessageActivity center = start(MessageActivity.class, next(main, MessageActivity.class));
        assertEquals("2", badge(center.findViewById(R.id.ll_goods)));
        assertEquals("2", badge(center.findViewById(R.id.ll_trade)));

        click(center.findViewById(R.id.ll_goods));
        Intent goodsRequest = next(center, MessageListActivity.class);
        MessageListActivity goods = start(MessageListActivity.class, goodsRequest);
        RecyclerView rows = goods.findViewById(R.id.irc);
        waitFor(() -> size(rows) == 2);
        assertEquals("全部已读(2)", readAll(goods).getText().toString());
        assertEquals(true, dot(rows, 0) && dot(rows, 1));
        String first = text(row(rows, 0), R.id.tv_msg);
        click(row(rows, 0));
        // The details request is taken right after the click. The dot clears asynchronously, hence
        // the wait that follows.
        Intent detailsIntent = next(goods, MessageDetailsActivity.class);
        waitFor(() -> !dot(rows, 0));
        assertEquals(true, dot(rows, 1));
        assertEquals("全部已读(1)", readAll(goods).getText().toString());
        MessageDetailsActivity details = start(MessageDetailsActivity.class, detailsIntent);
        waitFor(() -> first.equals(text(details.getWindow().getDecorView(), R.id.tv_content)));
        // The details time must start with the row's time followed by a space, so the details
        // screen shows the same value with more after it.
        assertTrue(text(details.getWindow().getDecorView(), R.id.tv_time).startsWith(text(row(rows, 0), R.id.tv_time) + " "));

        click(readAll(goods));
        waitFor(() -> !dot(rows, 1));
        assertEquals("全部已读(0)", readAll(goods).getText().toString());
        // Checks the server rather than the screen: the read-all click must have reached it.
        assertEquals(0, api().getMessageNumber().blockingFirst().getData().getGoods());
        goods.onBackPressed();
        // Robolectric does not deliver results between separately started activities, so the
        // list's result intent is passed to the centre by hand. Afterwards the goods badge hides
        // and the trade badge stays at 2.
        shadowOf(center).receiveResult(goodsRequest, Activity.RESULT_OK, shadowOf(goods).getResultIntent());
        assertNull(badge(center.findViewById(R.id.ll_goods)));
        assertEquals("2", badge(center.findViewById(R.id.ll_trade)));

        // trade messages are marked read but open no details
        click(center.findViewById(R.id.ll_trade));
        MessageListActivity trade = start(MessageListActivity.class, next(center, MessageListActivity.class));
        RecyclerView tradeRows = trade.findViewById(R.id.irc);
        waitFor(() -> size(tradeRows) == 2);
        // Clicking the second trade row drops the read-all label to one. The null next-started
        // activity then shows that the click opened nothing, and the server's trade count becomes
        // 1.
        click(row(tradeRows, 1));
        waitFor(() -> readAll(trade).getText().toString().equals("全部已读(1)"));
        assertNull(shadowOf(trade).getNextStartedActivity());
        assertEquals(1, api().getMessageNumber().blockingFirst().getData().getOrder());
    }
}
