package com.ixvalio.cyt.bean.param;

/**
 * Login body: phone with pwd (password login) or with code (SMS login).
 */
public class LoginParam {
    private String phone;
    private String pwd;
    private String code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
