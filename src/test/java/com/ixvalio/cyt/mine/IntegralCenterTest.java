/*
 * Tests the points center and the earn-points list for a signed-in user: loaded rows and totals,
 * the rules dialog, sign-in tasks that add points on the server, and the screens each task or link
 * opens. Rows are read through MineBase's size, row and text helpers, and each check first waits
 * for the lists and point total to load, since the data arrives asynchronously.
 */
package com.ixvalio.cyt.mine;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.activity.AuthActivity;
import com.ixvalio.cyt.ui.activity.EarnIntegralActivity;
import com.ixvalio.cyt.ui.activity.ExchangeNoteActivity;
import com.ixvalio.cyt.ui.activity.GiftDetailsActivity;
import com.ixvalio.cyt.ui.activity.GoodsListActivity;
import com.ixvalio.cyt.ui.activity.IntegralCenterActivity;
import com.ixvalio.cyt.ui.activity.IntegralListActivity;
import com.ixvalio.cyt.ui.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IntegralCenterTest extends MineBase {

    @Test
    public void pointsTasksGiftsRulesAndLinks() {
        signIn(true);
        IntegralCenterActivity center = start(IntegralCenterActivity.class, new Intent());
        RecyclerView tasks = center.findViewById(R.id.rv_earn), gifts = center.findViewById(R.id.irc);
        // All three are waited for at once: 3 tasks, 4 gifts and 150 points, the starting state
        // the later numbers build on.
        waitFor(() -> size(tasks) == 3 && size(gifts) == 4 && text(center.getWindow().getDecorView(), R.id.tv_integral).equals("150"));
        assertEquals("新人签到", text(row(tasks, 0), R.id.tv_text));
        assertEquals("每日签到", text(row(tasks, 1), R.id.tv_text));
        assertEquals("认证", text(row(tasks, 2), R.id.tv_text));
        assertEquals("药店通用10元代金券", text(row(gifts, 0), R.id.tv_name));
        assertEquals("20", text(row(gifts, 3), R.id.tv_integral));

        click(center.findViewById(R.id.tv_rule));
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        assertEquals("医淘积分规则说明", text(rules.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(text(rules.getWindow().getDecorView(), R.id.tv_content).contains("积分可兑换礼品"));
        rules.dismiss();

        // The first task's sign-in must raise the shown total from 150 to 170, that is by 20.
        click(row(tasks, 0).findViewById(R.id.btn));
        waitFor(() -> text(center.getWindow().getDecorView(), R.id.tv_integral).equals("170"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // The third task, 认证, must open AuthActivity.
        click(row(tasks, 2).findViewById(R.id.btn));
        next(center, AuthActivity.class);

        click(center.findViewById(R.id.tv_integral_details));
        next(center, IntegralListActivity.class);
        click(center.findViewById(R.id.tv_more_integral));
        next(center, EarnIntegralActivity.class);
        click(center.findViewById(R.id.tv_note));
        next(center, ExchangeNoteActivity.class);
        click(row(gifts, 0).findViewById(R.id.btn));
        Intent gift = next(center, GiftDetailsActivity.class);
        assertEquals(1, gift.getIntExtra("key_id", 0));
        // The gift Intent must carry the updated total of 170, not the 150 shown at the start.
        assertEquals(170, gift.getIntExtra("key_num", 0));
    }

    /** Every task type: sign-ins ask the server (and a repeat is refused), the others open their screens. */
    @Test
    public void earnEveryTask() {
        signIn(true);
        EarnIntegralActivity earn = start(EarnIntegralActivity.class, new Intent());
        RecyclerView tasks = earn.findViewById(R.id.irc);
        // Seven task rows: the first two are sign-ins, and rows 2 to 6 are checked below for the
        // screens they open.
        waitFor(() -> size(tasks) == 7);
        click(row(tasks, 0).findViewById(R.id.btn));
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        click(row(tasks, 1).findViewById(R.id.btn));
        // The reset makes this wait see the second click's toast rather than the one left by the
        // first click.
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        click(row(tasks, 0).findViewById(R.id.btn));
        // A repeat of the first sign-in is refused with its own toast.
        waitFor(() -> "您已完成新人签到".equals(ShadowToast.getTextOfLatestToast()));
        // If the account starts at 150 as in pointsTasksGiftsRulesAndLinks, the two sign-ins added
        // 20 and 5 and the refused repeat added nothing.
        assertEquals(175, api().getCount().blockingFirst().getData().getPoints());

        // Row 3 must show a 0/3 progress in its text, and row 4 a percentage where the others show
        // points.
        assertEquals("完善资料(0/3)", text(row(tasks, 3), R.id.tv_text));
        assertEquals("1%", text(row(tasks, 4), R.id.tv_integral));
        // screens[i] is the screen row i + 2 must open: authentication, the profile, and the goods
        // list for rows 4 to 6.
        Class<?>[] screens = {AuthActivity.class, UserInfoActivity.class, GoodsListActivity.class, GoodsListActivity.class, GoodsListActivity.class};
        for (int i = 0; i < screens.length; i++) {
            click(row(tasks, i + 2).findViewById(R.id.btn));
            next(earn, screens[i]);
        }
    }
}
