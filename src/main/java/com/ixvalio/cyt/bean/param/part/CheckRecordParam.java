/*
 * Pairs an archive id with a doctor id. Both are set by the constructor and can be changed later
 * through setters. The field names match the JSON keys in the sample above the fields.
 */
package com.ixvalio.cyt.bean.param.part;

public class CheckRecordParam {
    //            "doctorId":11，
//            "archivesId”:11
    private long archivesId;
    private long doctorId;

    public CheckRecordParam(long archivesId, long doctorId) {
        this.archivesId = archivesId;
        this.doctorId = doctorId;
    }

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
}
