/*
 * Two states that choose which panel the cancellation screen shows.
 */
package com.ixvalio.cyt.bean;

public enum ZxBean {

    /**
     * 注销申请
     */
    SHENGQING,

    /**
     * 审批
     */
    WAITING,

}
