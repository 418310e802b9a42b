package com.ixvalio.cyt.bean;

import java.io.Serializable;

/**
 * One step of a shipment's tracking.
 */
public class LogisticsInfoBean implements Serializable {
    private String desc;
    private String time;

    public String getDesc() {
        return desc;
    }

    public String getTime() {
        return time;
    }
}
