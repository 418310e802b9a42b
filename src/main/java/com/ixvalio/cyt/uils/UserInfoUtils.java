/*
 * Keeps the logged-in user's session and profile in SharedPreferences through SPUtils, and also
 * holds the last saved profile in the static USER_INFO. Login and logout write the full set of
 * keys and send 1 on RxBus so listeners can refresh. Profile updates and setName rewrite only
 * profile fields and send nothing. Every getter reads preferences rather than USER_INFO, and login
 * state depends only on whether the stored token is non-empty.
 */
package com.ixvalio.cyt.uils;

import android.text.TextUtils;

import com.ixvalio.cyt.bean.UserBean;
import com.ixvalio.cyt.rxbus.RxBus;

public class UserInfoUtils {
    /**
     * These are the preference keys. saveUserInfo and clearUserInfo each write every key, so a new
     * key must be added to both.
     */
    private static final String TOKEN = "token";
    private static final String SIGN_KEY = "sign_key";
    private static final String PHONE = "phone";
    private static final String NICK = "nick";
    private static final String AVATAR = "avatar";
    private static final String SEX = "sex";
    private static final String BIRTHDAY = "birthday";
    private static final String STATUS = "status";

    /**
     * This in-memory copy is assigned only by saveUserInfo, updateUserInfo and clearUserInfo in
     * this class; nothing here reloads it from preferences.
     */
    public static UserBean.UserInfoBean USER_INFO;

    //登录成功 >> 保存账号
    public static void saveUserInfo(UserBean userBean) {
        USER_INFO = userBean.getUserInfo();
        SPUtils.setSharedStringData(AppUtils.getContext(), TOKEN, userBean.getAccountSecToken());
        SPUtils.setSharedStringData(AppUtils.getContext(), SIGN_KEY, userBean.getSignKey());
        SPUtils.setSharedStringData(AppUtils.getContext(), PHONE, userBean.getUserInfo().getPhone());
        SPUtils.setSharedStringData(AppUtils.getContext(), NICK, userBean.getUserInfo().getNick());
        SPUtils.setSharedStringData(AppUtils.getContext(), AVATAR, userBean.getUserInfo().getAvatar());
        SPUtils.setSharedIntData(AppUtils.getContext(), SEX, userBean.getUserInfo().getSex());
        SPUtils.setSharedStringData(AppUtils.getContext(), BIRTHDAY, userBean.getUserInfo().getBirthday());
        // Status is reset to 0 on every login, so isAuth stays false until setStatus stores 1 or
        // 4.
        SPUtils.setSharedIntData(AppUtils.getContext(), STATUS, 0);
        RxBus.get().send(1);
    }

    //更新账号
    public static void updateUserInfo(UserBean.UserInfoBean userBean) {
        USER_INFO = userBean;
        SPUtils.setSharedStringData(AppUtils.getContext(), PHONE, userBean.getPhone());
        SPUtils.setSharedStringData(AppUtils.getContext(), NICK, userBean.getNick());
        SPUtils.setSharedStringData(AppUtils.getContext(), AVATAR, userBean.getAvatar());
        SPUtils.setSharedIntData(AppUtils.getContext(), SEX, userBean.getSex());
        // Token, sign key and status are left untouched, and no RxBus event is sent. Joining with
        // "" stores the birthday as text whatever type getBirthday returns.
        SPUtils.setSharedStringData(AppUtils.getContext(), BIRTHDAY, "" + userBean.getBirthday());
    }

    //未登录状态 或 退出登录
    public static void clearUserInfo() {
        USER_INFO = null;
        // Keys are overwritten with empty values rather than removed. The empty token is what
        // makes isLogin return false.
        SPUtils.setSharedStringData(AppUtils.getContext(), TOKEN, "");
        SPUtils.setSharedStringData(AppUtils.getContext(), SIGN_KEY, "");
        SPUtils.setSharedStringData(AppUtils.getContext(), PHONE, "");
        SPUtils.setSharedStringData(AppUtils.getContext(), NICK, "");
        SPUtils.setSharedStringData(AppUtils.getContext(), AVATAR, "");
        SPUtils.setSharedIntData(AppUtils.getContext(), SEX, 0);
        // "0" matches the fallback getBirthday uses for an empty value, so a cleared birthday and
        // a never-set one read the same.
        SPUtils.setSharedStringData(AppUtils.getContext(), BIRTHDAY, "0");
        SPUtils.setSharedIntData(AppUtils.getContext(), STATUS, 0);
        RxBus.get().send(1);
    }

    public static String getToken() {
        return SPUtils.getSharedStringData(AppUtils.getContext(), TOKEN);
    }

    public static String getSignKey() {
        return SPUtils.getSharedStringData(AppUtils.getContext(), SIGN_KEY);
    }

    public static String getTel() {
        return SPUtils.getSharedStringData(AppUtils.getContext(), PHONE);
    }

    public static String getName() {
        return SPUtils.getSharedStringData(AppUtils.getContext(), NICK);
    }

    public static String getAvatar() {
        return SPUtils.getSharedStringData(AppUtils.getContext(), AVATAR);
    }

    public static int getSex() {
        return SPUtils.getSharedIntData(AppUtils.getContext(), SEX);
    }

    public static String getBirthday() {
        String birthday = SPUtils.getSharedStringData(AppUtils.getContext(), BIRTHDAY);
        return TextUtils.isEmpty(birthday) ? "0" : birthday;
    }

    public static int getStatus() {
        return SPUtils.getSharedIntData(AppUtils.getContext(), STATUS);
    }

    public static void setStatus(int status) {
        SPUtils.setSharedIntData(AppUtils.getContext(), STATUS, status);
    }

    public static boolean isAuth() {
        // The stored status is read twice, and only 1 and 4 count as authenticated.
        return getStatus() == 1 || getStatus() == 4;
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public static void setName(String name) {
        // Only the stored nick changes; USER_INFO keeps its old value.
        SPUtils.setSharedStringData(AppUtils.getContext(), NICK, name);
    }
}
