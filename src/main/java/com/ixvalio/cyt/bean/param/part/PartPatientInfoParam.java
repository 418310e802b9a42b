/*
 * Request body pairing an archive id and a doctor id with a list of history entries, each holding
 * only a name. The list stays null until setHistoryList is called, and getHistoryList returns that
 * same list rather than a copy.
 */
package com.ixvalio.cyt.bean.param.part;

import java.util.ArrayList;

public class PartPatientInfoParam {
//            "doctorId":11，
//            "archivesId”:11,
//            "historyList":[{"mname":"aaa"}]

    private long archivesId;
    private long doctorId;
    private ArrayList<HistoryRecord> historyList;

    public long getArchivesId() {
        return archivesId;
    }

    public void setArchivesId(long archivesId) {
        this.archivesId = archivesId;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public ArrayList<HistoryRecord> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(ArrayList<HistoryRecord> historyList) {
        this.historyList = historyList;
    }

    /**
     * A separate nested type from the identically shaped HistoryRecord classes in CheckResultParam
     * and CheckRecordData.
     */
    public static class HistoryRecord{
        private String mname;

        public String getMname() {
            return mname;
        }

        public void setMname(String mname) {
            this.mname = mname;
        }
    }

}
