/*
 * Tests the gift detail screen's exchange button: its label in each state, the toast for a refused
 * click, and a full exchange that spends points. open() starts the screen with a gift id and a
 * point count and waits until the gift name is shown, so button labels are read only after the
 * details have loaded.
 */
package com.ixvalio.cyt.mine;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.activity.GiftDetailsActivity;
import com.ixvalio.cyt.ui.activity.IntegralListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class GiftDetailsTest extends MineBase {

    private static GiftDetailsActivity open(int id, int points) {
        // key_num is the point count handed to the screen; with 150 for gift 2 the label must be
        // 积分不足, while 150 for gift 1 is enough for the exchange in exchangeTakesThePoints.
        GiftDetailsActivity gift = start(GiftDetailsActivity.class, new Intent().putExtra("key_id", id).putExtra("key_num", points));
        waitFor(() -> !text(gift.getWindow().getDecorView(), R.id.tv_name).isEmpty());
        return gift;
    }

    private static String button(GiftDetailsActivity gift) {
        return ((Button) gift.findViewById(R.id.btn)).getText().toString();
    }

    /** The button's states in the order the screen checks them, each refusal with its toast. */
    @Test
    public void buttonStatesInOrder() {
        signIn(false);
        GiftDetailsActivity gift = open(1, 500);
        // For a signIn(false) user the button offers authentication, and a click only shows a
        // toast.
        assertEquals("去认证", button(gift));
        click(gift.findViewById(R.id.btn));
        assertEquals("请先完成认证，再兑换吧！", ShadowToast.getTextOfLatestToast());

        signIn(true);
        // After signIn(true) the authentication label is gone; gift 4 must show the off-shelf
        // label and gift 3 the expired one.
        assertEquals("已下架", button(open(4, 500)));
        assertEquals("已过期", button(open(3, 500)));
        gift = open(2, 150);
        assertEquals("积分不足", button(gift));
        click(gift.findViewById(R.id.btn));
        assertEquals("积分不足，快去赚积分！", ShadowToast.getTextOfLatestToast());

        // gift 5: two in stock, one a user; another user takes one, this one the last
        signIn(true);
        ok(api().getGift(body("{\"id\":\"5\"}")));
        // The user who has just exchanged gift 5 through the API sees the per-user limit label.
        assertEquals("兑换次数已达上限", button(open(5, 130)));
        signIn(true);
        ok(api().getGift(body("{\"id\":\"5\"}")));
        // The next user, whose own exchange took the last one, sees the sold-out label instead.
        assertEquals("已兑完", button(open(5, 130)));
    }

    @Test
    public void exchangeTakesThePoints() {
        signIn(true);
        GiftDetailsActivity gift = open(1, 150);
        assertEquals("100积分兑换", button(gift));
        click(gift.findViewById(R.id.btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation quotes the 150 points passed in key_num and the 100 the gift costs.
        assertEquals("您目前共有150积分，确认兑换将消耗100积分", text(confirm.getWindow().getDecorView(), R.id.tv_content));
        click(confirm.findViewById(R.id.btn2));
        // reloaded with the points left: 50 < 100
        waitFor(() -> button(gift).equals("积分不足"));
        // The success dialog is checked after the reload, and the server's total of 50, that is
        // 150 minus 100, shows the points were taken.
        assertEquals("兑换成功", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
        assertEquals(50, api().getCount().blockingFirst().getData().getPoints());
        // btn2 of the success dialog must open the points history.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        next(gift, IntegralListActivity.class);
    }
}
