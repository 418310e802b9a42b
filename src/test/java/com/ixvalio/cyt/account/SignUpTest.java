/*
 * Robolectric tests of registration and password reset, both driven by the SMS code the test
 * server records for each phone. code() fills in the phone, triggers the send, waits until the
 * server holds a code for that phone and the send view is disabled, and then types that code;
 * UserInfoTest also uses it through type(). Sign-up must end signed in with the new phone, and the
 * reset is checked by logging in through the API with the new password.
 */
package com.ixvalio.cyt.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixvalio.cyt.AppTestBase;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.bean.param.LoginParam;
import com.ixvalio.cyt.ui.activity.AuthActivity;
import com.ixvalio.cyt.ui.activity.LoginActivity;
import com.ixvalio.cyt.ui.activity.ResetPasswordActivity;
import com.ixvalio.cyt.ui.activity.SignUpActivity;
import com.ixvalio.cyt.ui.activity.SignUpSuccessActivity;
import com.ixvalio.cyt.uils.UserInfoUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SignUpTest extends AppTestBase {

    /**
     * Package-visible so UserInfoTest can fill ChangeTelActivity fields with it.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types the phone, asks for a code and types the code the server sent. */
    static void code(Activity a, String phone) {
        type(a, R.id.et_tel, phone);
        click(a.findViewById(R.id.tv_send_msg));
        // Both conditions are waited for: the server must hold a code to type, and the disabled
        // send view shows the screen has handled the reply; lastCode is read only after it is
        // non-null.
        waitFor(() -> server.lastCode(phone) != null && !a.findViewById(R.id.tv_send_msg).isEnabled());
        type(a, R.id.et_msg, server.lastCode(phone));
    }

    @Test
    public void signUpFromLoginThenSuccessScreenOpensAuth() {
        UserInfoUtils.clearUserInfo();
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.tv_sign_up));
        SignUpActivity signUp = start(SignUpActivity.class, next(login, SignUpActivity.class));
        String phone = newPhone();
        code(signUp, phone);
        type(signUp, R.id.et_pwd, "pw123456");
        click(signUp.findViewById(R.id.btn));
        // The checkbox is ticked only after every field is filled, so the agreement toast is the
        // only refusal left.
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());
        signUp.findViewById(R.id.cb).performClick();
        click(signUp.findViewById(R.id.btn));
        waitFor(signUp::isFinishing);
        // Finishing the sign-up screen must leave the new phone stored and the user signed in.
        assertEquals(phone, UserInfoUtils.getTel());
        assertTrue(UserInfoUtils.isLogin());
        SignUpSuccessActivity done = start(SignUpSuccessActivity.class, next(signUp, SignUpSuccessActivity.class));
        click(done.findViewById(R.id.btn_auth));
        next(done, AuthActivity.class);
    }

    @Test
    public void resetPasswordThenLoginWithTheNewOne() {
        String phone = signIn(false);
        UserInfoUtils.clearUserInfo();
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.tv_forget_pwd));
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, next(login, ResetPasswordActivity.class));
        type(reset, R.id.et_tel, phone);
        // With only the phone filled, the screen refuses with the empty-fields toast.
        click(reset.findViewById(R.id.btn));
        assertEquals("部分数据为空", ShadowToast.getTextOfLatestToast());
        code(reset, phone);
        type(reset, R.id.et_pwd, "new12345");
        click(reset.findViewById(R.id.btn));
        waitFor(reset::isFinishing);
        LoginParam param = new LoginParam();
        param.setPhone(phone);
        param.setPwd("new12345");
        // The reset is proved on the server: a login with the new password must return "200".
        assertEquals("200", ApiManager.getInstance().mApiServer.login(param).blockingFirst().getCode());
    }
}
