/*
 * Drives the qualification form end to end against the backend replacement: a new unqualified user
 * opens it from the Mine tab, fills in the common part, uploads pictures through a faked picker
 * result, picks dates and submits. The doctor test checks the validation toasts, reads the status
 * and auth type back from getCount, and reopens the screen to see it read-only with the saved
 * values. The pharmacy test switches the type spinner to the shop section and fills in its licence
 * rows. Every helper uses the auth field, so open must run before any of the others.
 */
package com.ixvalio.cyt.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.cyt.AppTestBase;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.bean.CountBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.ui.activity.AuthActivity;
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
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthTest extends AppTestBase {

    private AuthActivity auth;

    /** The Mine tab's auth link, with the picture permissions granted and a picture on the device. */
    private void open() throws IOException {
        // These permissions are granted up front so that tapping a picture slot goes straight to
        // the picker activity, which upload expects to be the next one started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        auth = start(AuthActivity.class, next(SettingTest.fromMine(R.id.tv_auth), AuthActivity.class));
        // Lets the screen's own startup requests finish before the test touches the screen.
        settle();
    }

    /** A picture on the device (each upload compresses its own copy, named after the source). */
    private String image(String name) throws IOException {
        // Each file is named after a slot id or a tag, so every picture is a separate file in the
        // cache dir.
        File img = new File(auth.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return img.getPath();
    }

    /** Taps a slot, picks the pictures in the picker, and waits until the slot's caption hides. */
    private void upload(int slot, int caption) throws IOException {
        click(auth.findViewById(slot));
        Intent picker = next(auth, ISListActivity.class);
        // Sends back the picked paths under the result key, the way the picker would.
        shadowOf(auth).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(image("p" + slot)))));
        // waitFor keeps idling the looper, for up to 10 s, until the slot's caption is GONE, which
        // gives the upload request time to finish.
        waitFor(() -> auth.findViewById(caption).getVisibility() == View.GONE);
    }

    private void type(int id, String text) {
        ((EditText) auth.findViewById(id)).setText(text);
    }

    /** Fills the shared part of the form: name, phone, region (three levels from getCity), address, unit, ID card. */
    private void fillCommon(String phone) throws IOException {
        type(R.id.et_name, "李四");
        type(R.id.et_phone, phone);
        type(R.id.et_destination, "幸福路1号");
        type(R.id.et_unit_name, "幸福村卫生室");
        // the name row, like the region row, opens the region dialog while unqualified
        click(auth.findViewById(R.id.et_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each of the three levels is loaded by a request, so the loop waits for a non-empty list
        // before tapping its first entry, just as signIn takes the first getCity entry.
        ListView list = dialog.findViewById(R.id.lv_address);
        for (int level = 0; level < 3; level++) {
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            list.performItemClick(null, 0, 0);
        }
        TextView address = auth.findViewById(R.id.tv_address);
        // Three dash-separated parts in the address and a closed dialog show that all three levels
        // were picked.
        waitFor(() -> address.getText().toString().split("-").length == 3 && !dialog.isShowing());
        upload(R.id.iv_identity_card_up, R.id.tv_identity_card_up);
        upload(R.id.iv_identity_card_down, R.id.tv_identity_card_down);
    }

    /** Unticks a row's "permanent" box and picks a date for it. */
    private void pickDate(int box, int row) {
        ((CheckBox) auth.findViewById(box)).setChecked(false);
        click(auth.findViewById(row));
        // The date is set on the DatePicker inside the dialog's view tree; months are zero-based,
        // so (2099, 0, 31) is 31 January 2099, which the row shows as 2099-01-31.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((DatePicker) UserInfoTest.find(root, DatePicker.class)).updateDate(2099, 0, 31);
        click(UserInfoTest.withText(root, "确定"));
        assertEquals("2099-01-31", ((TextView) auth.findViewById(row)).getText().toString());
    }

    private void submit() {
        click(UserInfoTest.withText(auth.findViewById(R.id.ntb), "提交"));
    }

    @Test
    public void doctorQualification() throws IOException {
        String phone = signIn(false);
        open();
        // An empty submit and then a submit with only the common part check that validation stops
        // at the first missing item each time.
        submit();
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        fillCommon(phone);
        submit();
        assertEquals("请完善医疗机构执业许可证信息", ShadowToast.getTextOfLatestToast());
        upload(R.id.iv_business, R.id.tv_business);
        pickDate(R.id.cb_business, R.id.tv_business_date);
        // two extra qualification pictures into the slots
        click(auth.findViewById(R.id.iv_qual));
        Intent picker = next(auth, ISListActivity.class);
        shadowOf(auth).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(image("q1"), image("q2")))));
        RecyclerView slots = auth.findViewById(R.id.rv);
        // Both pictures appear in the RecyclerView's slots once each has been handled.
        waitFor(() -> slots.getAdapter().getItemCount() == 2);
        submit();
        // A successful submit finishes the screen; waitFor allows it up to 10 s.
        waitFor(auth::isFinishing);
        CountBean count = ApiManager.getInstance().mApiServer.getCount().blockingFirst().getData();
        // Status 1 and authType 1 are what the server stores for a doctor submission; the pharmacy
        // test expects authType 2 instead.
        assertEquals(1, count.getStatus());
        assertEquals(1, count.getAuthType());

        // qualified: the same screen is read-only
        open();
        waitFor(UserInfoUtils::isAuth);
        assertFalse(auth.findViewById(R.id.et_name).isEnabled());
        assertFalse(auth.findViewById(R.id.sn_type).isEnabled());
        // The identity card row's box was never unticked, so it comes back as permanent, while the
        // licence date picked earlier comes back exactly as entered.
        assertEquals("永久", ((TextView) auth.findViewById(R.id.tv_identity_card_date)).getText().toString());
        assertEquals("2099-01-31", ((TextView) auth.findViewById(R.id.tv_business_date)).getText().toString());
        assertEquals(2, ((RecyclerView) auth.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertTrue(UserInfoTest.withText(auth.findViewById(R.id.ntb), "提交").getVisibility() != View.VISIBLE);
    }

    @Test
    public void pharmacyQualification() throws IOException {
        String phone = signIn(false);
        open();
        Spinner type = auth.findViewById(R.id.sn_type);
        // Position 1 of the type spinner is the pharmacy kind, which reveals the shop rows in
        // ll_shop.
        type.setSelection(1);
        waitFor(() -> auth.findViewById(R.id.ll_shop).getVisibility() == View.VISIBLE);
        fillCommon(phone);
        upload(R.id.iv_shop_business, R.id.tv_shop_business);
        upload(R.id.iv_operate_business, R.id.tv_operate_business);
        upload(R.id.iv_food_business, R.id.tv_food_business);
        submit();
        assertEquals("请完善营业执照有效期信息", ShadowToast.getTextOfLatestToast());
        // performClick toggles each box directly, without the 600 ms looper idle that click adds.
        auth.findViewById(R.id.cb_shop_business).performClick();
        pickDate(R.id.cb_operate_business, R.id.tv_operate_business_date);
        auth.findViewById(R.id.cb_food_business).performClick();
        upload(R.id.iv_machine_business, R.id.tv_machine_business);
        auth.findViewById(R.id.cb_machine_business).performClick();
        submit();
        waitFor(auth::isFinishing);
        CountBean count = ApiManager.getInstance().mApiServer.getCount().blockingFirst().getData();
        assertEquals(1, count.getStatus());
        assertEquals(2, count.getAuthType());
    }
}
