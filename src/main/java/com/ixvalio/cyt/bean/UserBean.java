package com.ixvalio.cyt.bean;

/**
 * The login reply: the session token, the signing key and the user's profile.
 */
public class UserBean {
    private String accountSecToken;
    private String signKey;
    private UserInfoBean userInfo;

    public String getAccountSecToken() {
        return accountSecToken;
    }

    public String getSignKey() {
        return signKey;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * The user's profile; sex 1 male, 2 female; birthday is ms as a string.
     */
    public static class UserInfoBean {
        private long id;
        private String phone;
        private String nick;
        private String avatar;
        private int sex;
        private String birthday;

        public long getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }
    }
}
