/*
 * Fills the profile rows from UserInfoUtils each time the screen resumes, and lets the user change
 * avatar, sex and birthday in place. Each change goes through update, which posts one key and
 * value as JSON. On success update runs a caller-supplied step that writes the new value to
 * SPUtils, then redraws with showInfo. The avatar takes a longer path: storage permission, the
 * single-image selector, compression, upload, and only then update with the returned URL. The
 * loadingDialog field is shared by both network calls and replaced each time one starts.
 */
package com.ixvalio.cyt.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.view.BottomSelectPopupWindow;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.ImageLoadUtils;
import com.ixvalio.cyt.uils.SPUtils;
import com.ixvalio.cyt.uils.TimeUtils;
import com.ixvalio.cyt.uils.ToastUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Profile hub (from Mine and the "complete your profile" task): avatar, sex and birthday are edited
 * here and saved through the account update API; name, phone and account cancellation
 * open their own screens. The rows are refilled from the stored user info on every resume.
 */
public class UserInfoActivity extends BaseActivity {
    /**
     * Request code for the image selector; onActivityResult ignores results carrying any other
     * code.
     */
    private static final int AVATAR_REQUEST_CODE = 100;
    private static final int RQ_PERMISSIONS_CODE = 101;
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_nick)
    TextView mTvNick;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    private TimePickerView pvTime;
    /**
     * Reassigned by every upload and update; whichever call finishes closes the dialog held at
     * that moment.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText(getString(R.string.act_user_info_title));
        // Gives the image selector a Glide-based loader for its thumbnails; this must be set
        // before pickAvatar opens the selector list.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // The range ends at the current time, so no future birthday can be chosen. The picked date
        // is saved as epoch milliseconds in a string, the same form showInfo later formats.
        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String birthday = String.valueOf(date.getTime());
                // The local copy is written only after the server accepts the value, so a failed
                // request leaves the old birthday on screen.
                update("birthday", birthday, () -> SPUtils.setSharedStringData(mContext, "birthday", birthday));
            }
        })
                .setTitleText(getString(R.string.act_birthday_pick))
                .setTitleColor(AppUtils.getColor(R.color.text_black))
                .setSubmitColor(AppUtils.getColor(R.color.colorAccent))
                .setCancelColor(AppUtils.getColor(R.color.colorAccent))
                .setRangDate(null, Calendar.getInstance())
                .build();
    }

    /**
     * Sex and birthday are chosen in place and saved through update; the avatar row goes through
     * the permission and selector steps in pickAvatar.
     */
    @OnClick({R.id.ll_avatar, R.id.ll_nick, R.id.ll_sex, R.id.ll_birthday, R.id.ll_phone, R.id.ll_cancel_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_avatar:
                pickAvatar();
                break;
            case R.id.ll_nick:
                startNewActivity(ChangeNameActivity.class);
                break;
            case R.id.ll_sex:
                // Each popup choice maps to a stored sex code: the first option is 1 and the
                // second is 2, the same codes showInfo reads.
                BottomSelectPopupWindow popup = new BottomSelectPopupWindow(mContext, getString(R.string.act_male), getString(R.string.act_female));
                popup.setOnClickListener(new BottomSelectPopupWindow.onClick() {
                    @Override
                    public void click1(String text) {
                        saveSex(1);
                    }

                    @Override
                    public void click2(String text) {
                        saveSex(2);
                    }
                });
                popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_birthday:
                pvTime.show();
                break;
            case R.id.ll_phone:
                startNewActivity(ChangeTelActivity.class);
                break;
            case R.id.ll_cancel_account:
                startNewActivity(ChangeZxActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawing here picks up edits made on the name and phone screens once they close.
        showInfo();
    }

    private void showInfo() {
        if (!TextUtils.isEmpty(UserInfoUtils.getAvatar())) {
            ImageLoadUtils.displayHead(mContext, mIvAvatar, UserInfoUtils.getAvatar());
        }
        mTvNick.setText(UserInfoUtils.getName());
        int sex = UserInfoUtils.getSex();
        // Sex 1 shows male, 2 shows female, and any other value shows the not-set text.
        mTvSex.setText(sex == 1 ? R.string.act_male : sex == 2 ? R.string.act_female : R.string.act_not_set);
        String birthday = UserInfoUtils.getBirthday();
        // A stored "0" means no birthday; otherwise the millisecond string is formatted as
        // year-month-day, and an empty result also shows the not-set text.
        String day = "0".equals(birthday) ? "" : TimeUtils.formatTimeStamp(birthday, new SimpleDateFormat("yyyy-MM-dd"));
        mTvBirthday.setText(TextUtils.isEmpty(day) ? getString(R.string.act_not_set) : day);
        String tel = UserInfoUtils.getTel();
        // Masks the middle four of eleven digits, so "13812345678" becomes "138****5678"; a number
        // without eleven consecutive digits is shown unchanged.
        mTvPhone.setText(tel == null ? "" : tel.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }

    private void saveSex(int sex) {
        // Stored as an int, the type showInfo gets back from UserInfoUtils.getSex.
        update("sex", String.valueOf(sex), () -> SPUtils.setSharedIntData(mContext, "sex", sex));
    }

    private void pickAvatar() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // Without read access the method only asks for it and returns; the selector is not opened
        // in this call.
        if (!EasyPermissions.hasPermissions(mContext, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.get_photo_img_permission), RQ_PERMISSIONS_CODE, perms);
            return;
        }
        // Single selection, one image at most, no crop and no camera, so the result list holds at
        // most one path.
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false)
                .rememberSelected(false)
                .btnBgColor(AppUtils.getColor(R.color.colorAccent))
                .btnTextColor(Color.WHITE)
                .statusBarColor(AppUtils.getColor(R.color.white))
                .backResId(R.mipmap.icon_back)
                .title(getString(R.string.act_pick_img))
                .titleColor(AppUtils.getColor(R.color.text_black))
                .titleBgColor(AppUtils.getColor(R.color.white))
                .needCrop(false)
                .needCamera(false)
                .maxNum(1)
                .build();
        ISNav.getInstance().toListActivity(mContext, config, AVATAR_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without data end here, with nothing
        // sent.
        if (requestCode != AVATAR_REQUEST_CODE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The selector returns the chosen paths under the "result" extra; only the first is used.
        ArrayList<String> list = data.getStringArrayListExtra("result");
        if (list == null || list.isEmpty()) {
            return;
        }
        Map<String, RequestBody> map = new HashMap<>();
        try {
            // The picked file is compressed into a new file before upload; an IOException is
            // toasted and stops the flow before any dialog opens.
            File file = new Compressor(this).compressToFile(new File(list.get(0)));
            // The map key carries a filename clause after the part name, so the part header names
            // the compressed file; the body is sent with the image/jpg type.
            map.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
        } catch (IOException e) {
            ToastUtils.showShort(e.getMessage());
            return;
        }
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        // The uploaded file's URL comes back as the success value and is then saved as the avatar
        // through update.
        ApiManager.getInstance().mApiServer.upload(map)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String url) {
                        // The upload dialog is closed before update replaces the loadingDialog
                        // field; in the other order the new dialog would be closed and this one
                        // left open.
                        loadingDialog.close();
                        update("avatar", url, () -> SPUtils.setSharedStringData(mContext, "avatar", url));
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        loadingDialog.close();
                        ToastUtils.showShort(bean.getMsg());
                    }
                });
    }

    /**
     * Sends one profile field to the account update API; on success stores it locally (under the
     * keys UserInfoUtils reads) and redraws the rows.
     */
    private void update(String key, String value, Runnable onSaved) {
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        // Only one key changes per request; for example sex 2 is sent as {"sex":"2"}, with the
        // value always a string.
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        ApiManager.getInstance().mApiServer.update(PostJsonBody.create(new Gson().toJson(map)))
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String bean) {
                        loadingDialog.close();
                        // The local write runs before showInfo so the redrawn rows read the new
                        // value; on failure neither runs and the error bean's message is toasted.
                        onSaved.run();
                        showInfo();
                        ToastUtils.showShort(R.string.act_update_success);
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        loadingDialog.close();
                        ToastUtils.showShort(bean.getMsg());
                    }
                });
    }
}
