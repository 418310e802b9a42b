/*
 * Robolectric tests of the settings screen: its text links, sign-out, and changing the password
 * followed by a direct API login with the new one. fromMine is shared with UserInfoTest to reach a
 * screen through the Mine tab of MainActivity; it asserts the tab switch, so any test using it
 * needs a signed-in user and a Mine tab at index 4.
 */
package com.ixvalio.cyt.account;

import android.content.Intent;
import android.widget.EditText;

import com.ixvalio.cyt.AppTestBase;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.param.LoginParam;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.ui.activity.ChangePasswordActivity;
import com.ixvalio.cyt.ui.activity.LoginActivity;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.SettingActivity;
import com.ixvalio.cyt.ui.activity.TextActivity;
import com.ixvalio.cyt.ui.view.FragmentTabHost;
import com.ixvalio.cyt.uils.UserInfoUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingTest extends AppTestBase {

    /** The Mine tab of a signed-in user, then a click on one of its views; returns the main screen. */
    static MainActivity fromMine(int id) {
        // A fresh MainActivity is started on each call; the caller passes the returned activity to
        // next() to get the Intent the clicked view launched.
        MainActivity main = start(MainActivity.class, new Intent());
        FragmentTabHost tabHost = main.findViewById(R.id.tab_host);
        click(tabHost.getTabWidget().getChildTabViewAt(4));
        assertEquals(4, tabHost.getCurrentTab());
        // The clicked view belongs to the Mine tab's content, so the lookup comes after the tab
        // switch and settle().
        settle();
        click(main.findViewById(id));
        return main;
    }

    @Test
    public void linksAndSignOut() {
        signIn(false);
        SettingActivity setting = start(SettingActivity.class, next(fromMine(R.id.iv_setting), SettingActivity.class));
        // ids and types are parallel arrays: agreement gives key_type 1, privacy 4 and tv_connect
        // 5, and each click must open TextActivity with the matching type.
        int[] ids = {R.id.tv_user_agreement, R.id.tv_privacy, R.id.tv_connect};
        int[] types = {1, 4, 5};
        for (int i = 0; i < ids.length; i++) {
            click(setting.findViewById(ids[i]));
            assertEquals(types[i], next(setting, TextActivity.class).getIntExtra("key_type", 0));
        }
        click(setting.findViewById(R.id.tv_sign_out));
        next(setting, LoginActivity.class);
        assertFalse(UserInfoUtils.isLogin());
        // Sign-out must both leave UserInfoUtils signed out and reset its status to 0.
        assertEquals(0, UserInfoUtils.getStatus());
    }

    @Test
    public void changePasswordThenSignInAgain() {
        String phone = signIn(false);
        SettingActivity setting = start(SettingActivity.class, new Intent());
        click(setting.findViewById(R.id.change_pwd));
        ChangePasswordActivity change = start(ChangePasswordActivity.class, next(setting, ChangePasswordActivity.class));
        ((EditText) change.findViewById(R.id.et_pwd)).setText("abc12345");
        ((EditText) change.findViewById(R.id.et_pwd_new)).setText("xyz12345");
        ((EditText) change.findViewById(R.id.et_pwd_new2)).setText("xyz1234");
        // The confirmation is one character shorter than the new password, so the screen must
        // refuse with the mismatch toast and stay open.
        click(change.findViewById(R.id.btn_sure));
        assertEquals("新密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.et_pwd_new2)).setText("xyz12345");
        click(change.findViewById(R.id.btn_sure));
        // A successful change signs the user out locally and sends them to LoginActivity; the new
        // password is then checked against the server through the API, without the UI.
        waitFor(() -> !UserInfoUtils.isLogin());
        waitFor(change::isFinishing);
        next(change, LoginActivity.class);
        LoginParam param = new LoginParam();
        param.setPhone(phone);
        param.setPwd("xyz12345");
        // The tests take the response code "200" as a successful login.
        assertEquals("200", ApiManager.getInstance().mApiServer.login(param).blockingFirst().getCode());
    }
}
