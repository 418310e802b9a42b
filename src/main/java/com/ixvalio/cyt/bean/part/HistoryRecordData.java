package com.ixvalio.cyt.bean.part;

/**
 * A past urine check of a patient: its result (abnormal items) and the texts of the report.
 */
public class HistoryRecordData {
    private String inspectId;
    private int result;
    private String resultDescribe;
    private String createTime;
    private String clinicalDesc;
    private String expertAdvice;
    private String doctorAdvice;

    public String getInspectId() {
        return inspectId;
    }

    public int getResult() {
        return result;
    }

    public String getResultDescribe() {
        return resultDescribe;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getClinicalDesc() {
        return clinicalDesc;
    }

    public String getExpertAdvice() {
        return expertAdvice;
    }

    public String getDoctorAdvice() {
        return doctorAdvice;
    }
}
