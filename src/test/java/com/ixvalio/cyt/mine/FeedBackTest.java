/*
 * Tests the feedback screen reached from the Mine tab: an empty send does nothing, whitespace
 * alone is refused with a toast, and long text is cut to 300 characters with a counter before the
 * send closes the screen. openMine, text and the other helpers come from MineBase and the test
 * base.
 */
package com.ixvalio.cyt.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.activity.FeedBackActivity;
import com.ixvalio.cyt.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class FeedBackTest extends MineBase {

    @Test
    public void sendsUpTo300CharactersAndRefusesEmpty() {
        signIn(false);
        MainActivity main = openMine(start(MainActivity.class, new Intent()));
        click(main.findViewById(R.id.tv_feed_back));
        FeedBackActivity feedBack = start(FeedBackActivity.class, next(main, FeedBackActivity.class));
        EditText text = feedBack.findViewById(R.id.et_text);
        View send = feedBack.findViewById(R.id.btn);

        // With the field empty the click must show neither a new dialog nor any toast; resetting
        // toasts first is what makes the null check meaningful.
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        click(send);
        assertSame(before, ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Whitespace alone is handled differently from the empty field: it reaches the check that
        // shows the input toast and keeps the screen open.
        text.setText("   ");
        click(send);
        waitFor(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedBack.isFinishing());

        StringBuilder long301 = new StringBuilder();
        // 301 digits, 0 to 9 repeated; the field keeps only 300 and the counter must read 300/300.
        for (int i = 0; i < 301; i++) long301.append(i % 10);
        text.setText(long301);
        assertEquals(300, text.length());
        assertEquals("300/300", text(feedBack.getWindow().getDecorView(), R.id.tv_text_number));
        click(send);
        waitFor(feedBack::isFinishing);
    }
}
