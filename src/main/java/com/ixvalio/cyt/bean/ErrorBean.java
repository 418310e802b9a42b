package com.ixvalio.cyt.bean;

/**
 * A failed request as handed to RxSubscribe.onFailed: numeric code, message and the request url.
 */
public class ErrorBean {
    private int code;
    private String msg;
    private String request;

    public ErrorBean(int code, String msg, String request) {
        this.code = code;
        this.msg = msg;
        this.request = request;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
