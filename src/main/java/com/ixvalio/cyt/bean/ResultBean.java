package com.ixvalio.cyt.bean;

/**
 * Envelope of every API reply: {"code":"200","message":"...","data":...}; code 200 is success.
 */
public class ResultBean<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
