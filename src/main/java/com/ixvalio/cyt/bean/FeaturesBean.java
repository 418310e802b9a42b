package com.ixvalio.cyt.bean;

/**
 * A released app version: id is the version code, verCode the version name; updateType 1 forces
 * the update.
 */
public class FeaturesBean {
    private int id;
    private String verCode;
    private String createTime;
    private int updateType;
    private String updateInfo;
    private String url;

    public int getId() {
        return id;
    }

    public String getVerCode() {
        return verCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getUrl() {
        return url;
    }
}
