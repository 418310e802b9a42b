/*
 * Holds one page of patient records plus the total count across all pages, so a list can tell when
 * to stop loading: with 20 per page and totalNum 45, the third page with 5 records is the last.
 * PatientInfo and its RecordInfo entries are read-only data filled from the reply.
 */
package com.ixvalio.cyt.bean.part;

import java.util.List;

/**
 * One page of a doctor's patient records and the total number of records.
 */
public class PatientManagerData {
    /**
     * totalNum counts every record, while data holds only this page.
     */
    private long totalNum;
    private List<PatientInfo> data;

    public long getTotalNum() {
        return totalNum;
    }

    public List<PatientInfo> getData() {
        return data;
    }

    /**
     * A patient record; sex 1 male; hisDTO is the medical history.
     */
    public static class PatientInfo {
        private String archivesId;
        /**
         * doctorId is text here though BuildPatientParam sends it as a long, so compare it by its
         * string form.
         */
        private String doctorId;
        private String name;
        private int sex;
        /**
         * age arrives ready beside bornTime; nothing here derives one from the other.
         */
        private int age;
        private String phone;
        private String bornTime;
        private String createTime;
        private List<RecordInfo> hisDTO;

        public String getArchivesId() {
            return archivesId;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getPhone() {
            return phone;
        }

        public String getBornTime() {
            return bornTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<RecordInfo> getHisDTO() {
            return hisDTO;
        }

        public static class RecordInfo {
            private String mname;

            public String getMname() {
                return mname;
            }
        }
    }
}
