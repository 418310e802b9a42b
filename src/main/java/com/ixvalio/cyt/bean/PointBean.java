package com.ixvalio.cyt.bean;

/**
 * A points record: type 0 earned / 1 spent, ruleType the reason (11 = gift exchange, refId the
 * exchanged gift record).
 */
public class PointBean {
    private long id;
    private int type;
    private int ruleType;
    private long refId;
    private int points;
    private String desc;
    private String createTime;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getRuleType() {
        return ruleType;
    }

    public long getRefId() {
        return refId;
    }

    public int getPoints() {
        return points;
    }

    public String getDesc() {
        return desc;
    }

    public String getCreateTime() {
        return createTime;
    }
}
