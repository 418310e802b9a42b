package com.ixvalio.cyt.bean;

/**
 * One app setting from the server, e.g. app_start_img or ad_show_second.
 */
public class ConfigBean {
    private String paramKey;
    private String paramValue;

    public String getParamKey() {
        return paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }
}
