/*
 * Compares the server's feature list with the installed version code. When a newer entry exists,
 * it shows an UpdateDialog whose confirm button downloads and installs the APK through AppUpdater.
 * The first list entry supplies the version, the notes and the download URL; the whole list is
 * scanned only to decide whether the update is forced. Download progress from the updater is
 * pushed back into the same dialog.
 */
package com.ixvalio.cyt.uils;

import android.app.Activity;
import android.content.Context;

import com.ixvalio.cyt.bean.FeaturesBean;
import com.ixvalio.cyt.ui.view.UpdateDialog;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.AppUpdateCallback;
import com.king.app.updater.util.PermissionUtils;

import java.io.File;
import java.util.List;

public class UpdateUtils {
    /**
     * Returns true only when the first entry's id is not above the installed version code. A null
     * or empty list returns false, and so does the case where the dialog is shown.
     */
    public static boolean updateNormal(final Context context, List<FeaturesBean> updateInfo) {
        if (updateInfo == null || updateInfo.size() == 0) {
            return false;
        }
        final FeaturesBean fb = updateInfo.get(0);
        final int verCode = AppUtils.getAppVersionCode(context);
        if (fb.getId() > verCode) {//有更新
            //判断是否有强更
            boolean needForce = false;
            // Any newer entry with updateType 1 forces the update, even if the first entry is
            // optional. With verCode 5 and entries of id 7 (type 0) and id 6 (type 1), needForce
            // becomes true.
            for (FeaturesBean b : updateInfo) {
                if (b.getId() > verCode) {
                    if (b.getUpdateType() == 1) {
                        needForce = true;
                        break;
                    }
                }
            }
            final UpdateDialog updateDialog = new UpdateDialog(context, fb.getVerCode(), fb.getUpdateInfo(), needForce);
            updateDialog.setOnClickListener(new UpdateDialog.OnClickListener() {
                @Override
                public void onSure() {
                    // context must be an Activity here. When the permission check with request
                    // code 1000 returns false, nothing is downloaded on this tap.
                    if (!PermissionUtils.verifyReadAndWritePermissions((Activity) context, 1000)) {
                        return;
                    }
                    new AppUpdater.Builder()
                            .setAuthority("com.ixvalio.cyt.fileProvider")//设置FileProvider
                            .setUrl(fb.getUrl())//设置apk的下载url
                            .setInstallApk(true)//设置自动安装
                            .setShowNotification(false)
                            .build(context)
                            .setUpdateCallback(new AppUpdateCallback() {
                                @Override
                                public void onProgress(long progress, long max, boolean changed) {
                                    if (changed) {
                                        // For example, 512 of 2048 bytes gives 0.25 * 100 = 25
                                        // percent.
                                        int percent = Math.round(progress * 1.0f / max * 100f);
                                        updateDialog.setProgress(percent);
                                    }
                                }

                                @Override
                                public void onFinish(File file) {
                                    // The dialog is set to 100 here whatever the last progress
                                    // value was.
                                    updateDialog.setProgress(100);
                                }
                            })
                            .start();
                }
            });
            updateDialog.show();
            return false;
        }
        return true;
    }
}
