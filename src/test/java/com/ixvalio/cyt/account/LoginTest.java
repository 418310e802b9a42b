/*
 * Robolectric tests of the login screen: password login reached from the Mine tab, code login that
 * fails once with a wrong code and then succeeds, and the screen's phone check and links. Tests
 * that need a registered phone call signIn and then clear the stored user, so LoginActivity starts
 * signed out while the server still knows the phone. Each test drives views by id and reads
 * results from the latest toast, from the Intent the activity launched as returned by next(), and
 * from the login state in UserInfoUtils.
 */
package com.ixvalio.cyt.account;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvalio.cyt.AppTestBase;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.activity.LoginActivity;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.ResetPasswordActivity;
import com.ixvalio.cyt.ui.activity.SignUpActivity;
import com.ixvalio.cyt.ui.activity.TextActivity;
import com.ixvalio.cyt.uils.UserInfoUtils;

import com.ixvalio.cyt.ui.view.FragmentTabHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    /**
     * Replaces the whole text of the EditText with the given id; the cast throws if that id is not
     * an EditText.
     */
    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginOpensTheMineTab() {
        // The returned phone is the one later typed and compared with UserInfoUtils.getTel();
        // clearing the user leaves the account on the server but nothing signed in locally.
        String phone = signIn(false);
        UserInfoUtils.clearUserInfo();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentTabHost tabHost = main.get().findViewById(R.id.tab_host);
        // Tab index 4 is the Mine tab, the one the test expects to be selected again after login;
        // clicking it while signed out must make MainActivity start LoginActivity.
        click(tabHost.getTabWidget().getChildTabViewAt(4));
        LoginActivity login = start(LoginActivity.class, next(main.get(), LoginActivity.class));
        type(login, R.id.et_tel, phone);
        type(login, R.id.et_pwd, "abc12345");
        click(login.findViewById(R.id.btn_login));
        // The first click comes before the agreement checkbox is ticked, so only the refusal toast
        // is expected; performClick on cb ticks it for the second attempt.
        assertEquals("请您先同意用户协议再进行登录", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.cb).performClick();
        click(login.findViewById(R.id.btn_login));
        // Login answers asynchronously, so the test waits for the activity to finish before
        // checking the stored login and phone.
        waitFor(login::isFinishing);
        assertTrue(UserInfoUtils.isLogin());
        assertEquals(phone, UserInfoUtils.getTel());
        // MainActivity is single-task: the running one receives the intent
        main.newIntent(next(login, MainActivity.class));
        // Handing the login's Intent to the running MainActivity controller must leave the tab
        // host on index 4 rather than resetting it.
        assertEquals(4, tabHost.getCurrentTab());
    }

    @Test
    public void smsLoginWithTheCodeTheServerSent() {
        String phone = signIn(false);
        UserInfoUtils.clearUserInfo();
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Switches the screen to code login; et_msg and tv_send_msg are used only after this
        // click.
        click(login.findViewById(R.id.tv_msg_login));
        type(login, R.id.et_tel, phone);
        TextView send = login.findViewById(R.id.tv_send_msg);
        click(send);
        waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send the send view is disabled, so it cannot be clicked again at
        // once.
        assertFalse(send.isEnabled());
        login.findViewById(R.id.cb).performClick();
        // The code typed is always wrong: if the server's last code for this phone is 000000 the
        // test types 111111, otherwise 000000, so the first attempt must fail.
        type(login, R.id.et_msg, "000000".equals(server.lastCode(phone)) ? "111111" : "000000");
        click(login.findViewById(R.id.btn_login));
        // Any toast other than the send-success text means the refusal arrived; the screen must
        // stay open and no user may be signed in.
        waitFor(() -> !"获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserInfoUtils.isLogin());
        type(login, R.id.et_msg, server.lastCode(phone));
        click(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
        // Code login ends by opening MainActivity with key_position 4, the Mine tab index.
        assertEquals(4, next(login, MainActivity.class).getIntExtra("key_position", 0));
        assertEquals(phone, UserInfoUtils.getTel());
    }

    @Test
    public void badPhoneAndLinks() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.tv_msg_login));
        // Five digits are not a valid phone, so the send click is refused with the format toast.
        type(login, R.id.et_tel, "12345");
        click(login.findViewById(R.id.tv_send_msg));
        assertEquals("您的手机格式不正确", ShadowToast.getTextOfLatestToast());
        // the agreement text's two links: user agreement (TextActivity 1) and privacy policy (4)
        TextView agreement = login.findViewById(R.id.tv_user_agreement);
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first link must cover exactly 用户协议 and open TextActivity with key_type 1; the second
        // must cover 隐私政策 and open key_type 4.
        assertEquals("用户协议", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(agreement);
        assertEquals(1, next(login, TextActivity.class).getIntExtra("key_type", 0));
        assertEquals("隐私政策", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        links[1].onClick(agreement);
        assertEquals(4, next(login, TextActivity.class).getIntExtra("key_type", 0));
        // Both text links open their own screens; next() is given the activity class the click
        // must have started.
        click(login.findViewById(R.id.tv_forget_pwd));
        next(login, ResetPasswordActivity.class);
        click(login.findViewById(R.id.tv_sign_up));
        next(login, SignUpActivity.class);
    }
}
