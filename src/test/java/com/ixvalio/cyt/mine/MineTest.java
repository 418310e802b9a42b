/*
 * Covers the Mine tab of the main screen. One test seeds collections, history and two orders for a
 * qualified user. It checks the counters, the order-status badges and the message badge, then
 * clicks each link and checks the launched screen and, where needed, its extras. The other test
 * signs in an unqualified user and checks that collect and history lead to the qualification
 * screen while orders only show a toast. It then submits pharmacy and doctor qualifications
 * through the API and pauses and resumes the activity, so the tab re-reads the label and the
 * stored status.
 */
package com.ixvalio.cyt.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.App;
import com.ixvalio.cyt.bean.MessageCountBean;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.ui.activity.AddressSelectActivity;
import com.ixvalio.cyt.ui.activity.AuthActivity;
import com.ixvalio.cyt.ui.activity.CollectActivity;
import com.ixvalio.cyt.ui.activity.FeedBackActivity;
import com.ixvalio.cyt.ui.activity.HistoryActivity;
import com.ixvalio.cyt.ui.activity.IntegralCenterActivity;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.MessageActivity;
import com.ixvalio.cyt.ui.activity.OrderActivity;
import com.ixvalio.cyt.ui.activity.SettingActivity;
import com.ixvalio.cyt.ui.activity.UserInfoActivity;
import com.ixvalio.cyt.ui.activity.part.PatientManagerActivity;
import com.ixvalio.cyt.uils.UserInfoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends MineBase {

    @Test
    public void countsBadgesAndLinks() {
        signIn(true);
        activity();
        // authType is a static field, so it is set to 0 before the screen starts; the wait below
        // then sees the main screen's startup change it to 1.
        App.authType = 0;
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor(() -> App.authType == 1);
        View mine = openMine(main).findViewById(R.id.fl_container);
        // Both the message badge and the collect count fill in after the tab opens, so the test
        // waits until both are shown.
        waitFor(() -> badge(mine.findViewById(R.id.iv_msg)) != null && text(mine, R.id.tv_collect_num).equals("2"));
        // The expected points are read back from the server, so the check does not depend on how
        // many points the setup awarded.
        int points = api().getCount().blockingFirst().getData().getPoints();
        assertEquals("积分" + points, text(mine, R.id.tv_integral));
        assertEquals(UserInfoUtils.getName(), text(mine, R.id.tv_name));
        assertEquals("村医认证", text(mine, R.id.tv_auth_status));
        assertEquals("2", text(mine, R.id.tv_history_num));
        // Both orders from activity() await confirmation, so only that badge shows 2 while the
        // delivered and shipped badges stay hidden.
        assertEquals("2", badge(mine.findViewById(R.id.tv_to_be_confirmed)));
        assertNull(badge(mine.findViewById(R.id.tv_to_be_delivered)));
        assertNull(badge(mine.findViewById(R.id.tv_shipped)));
        // two goods messages (sign-up, qualification) and two trade messages (the orders)
        assertEquals("4", badge(mine.findViewById(R.id.iv_msg)));

        int[] orderLinks = {R.id.tv_all_order, R.id.tv_to_be_confirmed, R.id.tv_to_be_delivered, R.id.tv_shipped, R.id.tv_over, R.id.tv_cancel};
        // Each order link opens OrderActivity on the tab with the same index, passed as
        // key_position. A default of -1 makes a missing extra fail the check.
        int[] tabs = {0, 1, 2, 3, 4, 5};
        for (int i = 0; i < orderLinks.length; i++) {
            click(mine.findViewById(orderLinks[i]));
            assertEquals(tabs[i], next(main, OrderActivity.class).getIntExtra("key_position", -1));
        }
        click(mine.findViewById(R.id.iv_msg));
        // The message icon passes the counts on as a serialized bean, which must match the 2 goods
        // and 2 trade messages.
        MessageCountBean counts = (MessageCountBean) next(main, MessageActivity.class).getSerializableExtra("key_bean");
        assertEquals(2, counts.getGoods());
        assertEquals(2, counts.getOrder());
        // Pairs of a view id and the activity class its click must start, checked in turn by
        // next().
        Object[][] links = {{R.id.ll_collect, CollectActivity.class}, {R.id.ll_history, HistoryActivity.class},
                {R.id.tv_integral, IntegralCenterActivity.class}, {R.id.tv_integral_center, IntegralCenterActivity.class},
                {R.id.iv_setting, SettingActivity.class}, {R.id.iv_user, UserInfoActivity.class}, {R.id.tv_auth, AuthActivity.class},
                {R.id.tv_address, AddressSelectActivity.class}, {R.id.tv_feed_back, FeedBackActivity.class}};
        for (Object[] link : links) {
            click(mine.findViewById((Integer) link[0]));
            next(main, (Class<?>) link[1]);
        }
        click(mine.findViewById(R.id.tv_patient_manager));
        // Patient management opened from this tab carries isFormCenter set to true. The default of
        // false makes a missing extra fail.
        assertTrue(next(main, PatientManagerActivity.class).getBooleanExtra("isFormCenter", false));
        click(mine.findViewById(R.id.tv_sale_tips));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The sale-tips click shows a dialog whose content text must contain the offline payment
        // and delivery notice.
        assertTrue(text(dialog.findViewById(android.R.id.content), R.id.tv_content).contains("发货、付款由您和商家协商在线下进行"));
    }

    /** The label follows the server's status and authType; unqualified users are sent to qualify or told to. */
    @Test
    public void qualificationLabelAndGates() {
        // signIn(false) returns the phone number used, which both qualification submissions below
        // send again.
        String phone = signIn(false);
        App.authType = 0;
        // Built with a controller instead of start() so the same activity can be paused and
        // resumed later. Idling the main looper runs the work posted during startup.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = openMine(controller.get());
        View mine = main.findViewById(R.id.fl_container);
        waitFor(() -> text(mine, R.id.tv_name).equals(UserInfoUtils.getName()));
        assertEquals("未认证", text(mine, R.id.tv_auth_status));
        click(mine.findViewById(R.id.ll_collect));
        next(main, AuthActivity.class);
        click(mine.findViewById(R.id.ll_history));
        next(main, AuthActivity.class);
        click(mine.findViewById(R.id.tv_all_order));
        // Orders are gated differently: no activity starts, and the latest toast is the auth tips
        // string.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.auth_tips), ShadowToast.getTextOfLatestToast());

        ok(api().submitShopAuth(PostJsonBody.create("{\"authType\":\"2\",\"name\":\"药店\",\"phoneNum\":\"" + phone
                + "\",\"area\":\"110101\",\"idcardUpImg\":\"u\",\"idcardDownImg\":\"d\",\"pharmacyLicense\":\"p\"}")));
        // Pausing and resuming makes the tab show the new state: the pharmacy label, with the
        // stored status at 1.
        controller.pause().resume();
        waitFor(() -> text(mine, R.id.tv_auth_status).equals("药店认证"));
        assertEquals(1, UserInfoUtils.getStatus());

        ok(api().submitDoctorAuth(PostJsonBody.create("{\"authType\":\"1\",\"name\":\"村医\",\"phoneNum\":\"" + phone
                + "\",\"area\":\"110101\",\"idcardUpImg\":\"u\",\"idcardDownImg\":\"d\",\"licenseImg\":\"l\",\"idcardDate\":\"1000\"}")));
        // After the doctor submission with idcardDate 1000, the resumed tab shows the expired
        // label and the stored status becomes 3.
        controller.pause().resume();
        waitFor(() -> text(mine, R.id.tv_auth_status).equals("认证过期"));
        assertEquals(3, UserInfoUtils.getStatus());
    }
}
