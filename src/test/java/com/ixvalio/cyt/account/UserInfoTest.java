/*
 * Robolectric tests of the profile screen reached from the Mine tab: nickname, sex, birthday,
 * avatar upload, phone change and the cancellation request. Each test signs in, opens
 * UserInfoActivity through SettingTest.fromMine, acts on it and then checks UserInfoUtils' local
 * copy and, for nickname and avatar, account(), which reads the user back through the API.
 * withText and find walk a view tree depth first to reach views in title bars, popups and dialogs
 * that the test does not look up by id.
 */
package com.ixvalio.cyt.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvalio.cyt.AppTestBase;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.UserBean;
import com.ixvalio.cyt.bean.param.LoginParam;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.ui.activity.ChangeNameActivity;
import com.ixvalio.cyt.ui.activity.ChangeTelActivity;
import com.ixvalio.cyt.ui.activity.ChangeZxActivity;
import com.ixvalio.cyt.ui.activity.LoginActivity;
import com.ixvalio.cyt.ui.activity.UserInfoActivity;
import com.ixvalio.cyt.uils.UserInfoUtils;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoTest extends AppTestBase {

    static UserInfoActivity fromMine() {
        // Chains SettingTest.fromMine, clicking iv_user, with starting the UserInfoActivity that
        // click requested.
        return start(UserInfoActivity.class, next(SettingTest.fromMine(R.id.iv_user), UserInfoActivity.class));
    }

    /** The signed-in user as the server keeps it. */
    static UserBean.UserInfoBean account() {
        // Blocks on the first emission of getCount and returns data.info from the response.
        return ApiManager.getInstance().mApiServer.getCount().blockingFirst().getData().getInfo();
    }

    static PopupWindow latestPopup() {
        // The most recent PopupWindow the application shadow recorded; the sex chooser and the
        // cancellation confirmation are both reached this way.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Depth-first search returning the first TextView, Button included as a subclass, whose full
     * text equals text, or null; for a ViewGroup with children reading 取消 and 确定, a search for 确定
     * returns the second child.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void changeName() {
        signIn(false);
        UserInfoActivity info = fromMine();
        click(info.findViewById(R.id.ll_nick));
        ChangeNameActivity change = start(ChangeNameActivity.class, next(info, ChangeNameActivity.class));
        EditText name = change.findViewById(R.id.et_name);
        name.setText("王");
        click(withText(change.findViewById(R.id.ntb), "确定"));
        // A single character is below the 2-20 length the toast states, so the name is refused and
        // the screen stays open.
        assertEquals("请输入2-20个字，中英文字母或汉字", ShadowToast.getTextOfLatestToast());
        name.setText("王大夫");
        click(withText(change.findViewById(R.id.ntb), "确定"));
        waitFor(change::isFinishing);
        assertEquals("王大夫", UserInfoUtils.getName());
        // The new nickname must be in both the local copy and the server's record.
        assertEquals("王大夫", account().getNick());
    }

    @Test
    public void sexAndBirthday() {
        signIn(false);
        UserInfoActivity info = fromMine();
        click(info.findViewById(R.id.ll_sex));
        // tv_click2 is the option the test expects to set tv_sex to 女 and the stored sex to 2.
        click(latestPopup().getContentView().findViewById(R.id.tv_click2));
        TextView sex = info.findViewById(R.id.tv_sex);
        waitFor(() -> "女".equals(sex.getText().toString()));
        assertEquals(2, UserInfoUtils.getSex());

        click(info.findViewById(R.id.ll_birthday));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        DatePicker picker = (DatePicker) find(root, DatePicker.class);
        // DatePicker months are zero-based, so month 4 is May: 1990, 4, 6 must show as 1990-05-06.
        picker.updateDate(1990, 4, 6);
        click(withText(root, "确定"));
        TextView birthday = info.findViewById(R.id.tv_birthday);
        waitFor(() -> "1990-05-06".equals(birthday.getText().toString()));
    }

    static View find(View v, Class<?> cls) {
        // Same depth-first search as withText but matching by class: the first view that is an
        // instance of cls, the root included, or null.
        if (cls.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void avatarIsPickedCompressedAndUploaded() throws IOException {
        signIn(false);
        // Read-storage permission is granted before the click, and the test then expects the image
        // picker, ISListActivity, to be started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoActivity info = fromMine();
        click(info.findViewById(R.id.ll_avatar));
        Intent picker = next(info, ISListActivity.class);
        // A real 40x40 PNG is written to the cache directory so the screen gets a file it can
        // decode.
        File img = new File(info.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the picker's result to UserInfoActivity: RESULT_OK with a "result" list holding
        // the one file path.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(img.getPath()))));
        // A non-empty stored avatar marks the upload as done; the server's copy must then be the
        // same value.
        waitFor(() -> !UserInfoUtils.getAvatar().isEmpty());
        assertEquals(UserInfoUtils.getAvatar(), account().getAvatar());
    }

    @Test
    public void changePhoneWithBothCodes() {
        String old = signIn(false);
        UserInfoActivity info = fromMine();
        click(info.findViewById(R.id.ll_phone));
        ChangeTelActivity tel = start(ChangeTelActivity.class, next(info, ChangeTelActivity.class));
        // The first code goes to the current phone, old; once it is accepted the button reads 确定,
        // which marks the second step for the new phone.
        click(tel.findViewById(R.id.tv_send_msg));
        waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        SignUpTest.type(tel, R.id.et_code, server.lastCode(old));
        click(tel.findViewById(R.id.btn));
        TextView button = tel.findViewById(R.id.btn);
        waitFor(() -> "确定".equals(button.getText().toString()));
        String phone = newPhone();
        SignUpTest.type(tel, R.id.et_tel, phone);
        click(tel.findViewById(R.id.tv_send_msg));
        waitFor(() -> server.lastCode(phone) != null);
        SignUpTest.type(tel, R.id.et_code, server.lastCode(phone));
        click(button);
        // Changing the phone signs the user out and opens the login screen; the new phone must
        // then log in with abc12345, the password the other tests also use for a signIn account.
        waitFor(() -> !UserInfoUtils.isLogin());
        waitFor(tel::isFinishing);
        next(tel, LoginActivity.class);
        LoginParam param = new LoginParam();
        param.setPhone(phone);
        param.setPwd("abc12345");
        assertEquals("200", ApiManager.getInstance().mApiServer.login(param).blockingFirst().getCode());
    }

    @Test
    public void cancellationRequestIsKeptLocally() {
        signIn(false);
        UserInfoActivity info = fromMine();
        click(info.findViewById(R.id.ll_cancel_account));
        Intent intent = next(info, ChangeZxActivity.class);
        ChangeZxActivity zx = start(ChangeZxActivity.class, intent);
        // btn_zx asks for confirmation in a popup; confirming closes it and shows the waiting
        // layout.
        click(zx.findViewById(R.id.btn_zx));
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.tv_confirm));
        assertFalse(popup.isShowing());
        assertEquals(View.VISIBLE, zx.findViewById(R.id.ll_zx_wait).getVisibility());
        // A second instance started from the same Intent must already hide the request layout, so
        // the request is remembered after the first activity without the test sending anything
        // more.
        ChangeZxActivity again = start(ChangeZxActivity.class, intent);
        assertEquals(View.GONE, again.findViewById(R.id.ll_zx_shengqing).getVisibility());
    }
}
