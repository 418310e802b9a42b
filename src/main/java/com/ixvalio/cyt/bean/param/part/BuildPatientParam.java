/*
 * Write-only body that Gson turns into JSON for a new patient record; Gson writes fields by name,
 * so renaming a field here changes the JSON key the server receives.
 */
package com.ixvalio.cyt.bean.param.part;

import java.util.ArrayList;

/**
 * Body of a new patient record of the doctor doctorId; historyVO lists the medical history.
 */
public class BuildPatientParam {
    private long doctorId;
    private String name;
    private int sex;
    private String bornTime;
    private String phone;
    private ArrayList<HistoryRecord> historyVO;

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBornTime(String bornTime) {
        this.bornTime = bornTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * historyVO is sent as given; left null, the key is omitted, since a default Gson skips null
     * fields.
     */
    public void setHistoryVO(ArrayList<HistoryRecord> historyVO) {
        this.historyVO = historyVO;
    }

    public static class HistoryRecord {
        private String mname;

        public void setMname(String mname) {
            this.mname = mname;
        }
    }
}
