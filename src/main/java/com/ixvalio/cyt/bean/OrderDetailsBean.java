package com.ixvalio.cyt.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * An order with its shipment: carrier, tracking number, phone, route and tracking steps.
 */
public class OrderDetailsBean extends OrderBean {
    private String logisticsCom;
    private String logisticsNum;
    private String logisticsPhone;
    private String logisticsFrom;
    private String logisticsTo;
    // stays empty when the reply has no logisticsInfo (the converter drops a blank one)
    private List<LogisticsInfoBean> logisticsInfo = new ArrayList<>();

    public String getLogisticsCom() {
        return logisticsCom;
    }

    public String getLogisticsNum() {
        return logisticsNum;
    }

    public String getLogisticsPhone() {
        return logisticsPhone;
    }

    public String getLogisticsFrom() {
        return logisticsFrom;
    }

    public String getLogisticsTo() {
        return logisticsTo;
    }

    public List<LogisticsInfoBean> getLogisticsInfo() {
        return logisticsInfo;
    }
}
