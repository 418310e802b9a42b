package com.ixvalio.cyt.bean.param;

/**
 * Sign-up and password-reset body: phone, SMS code and the new password.
 */
public class RegistParam {
    private String phone;
    private String code;
    private String pwd;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
