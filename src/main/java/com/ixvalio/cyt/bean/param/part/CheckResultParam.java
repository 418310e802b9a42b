/*
 * Request body for one inspection result. It holds the archive, doctor and inspection ids,
 * free-text clinical, doctor and expert notes, a numeric result with its text form, and two nested
 * lists: earlier history records and per-item test details. Field names follow the keys of the
 * JSON sample inside the class, so the names must stay as written for a name-based mapper to
 * produce that shape. Both lists are null, not empty, until a setter supplies them. The getters
 * return the stored list itself, so callers that add to it change this object.
 */
package com.ixvalio.cyt.bean.param.part;

import java.util.ArrayList;

public class CheckResultParam {
//    {
//        "archivesId": 112,
//            "doctorId":121,
//            "historyVO": [     //多次历史病例数据
//        {
//            "mname": "氨基糖苷类"
//        }
//    ],
//        "detailVOS": [    //结果细节
//        {
//            "categoryDesc": "血常规",
//                "cname": "RBC",
//                "detailValueDesc": "",
//                "recordDetailStatus": 1,
//                "recordDetailValue": "3.88",
//                "standardValue": "3.5-5.6",
//                "unit": "万个/μl"
//        }
//    ],
//        "clinicalDesc": "",
//            "doctorAdvice": "",
//            "expertAdvice": "",
//            "inspectId": 340,
//            "result": 0,
//            "resultDescribe": "正常"
//    }

    private long archivesId;
    /**
     * String fields default to null, while the sample shows empty strings. A sender that must
     * match the sample has to set them explicitly.
     */
    private String clinicalDesc;
    private String doctorAdvice;
    private long doctorId;
    private String expertAdvice;
    private long inspectId;
    /**
     * Numeric result code kept next to resultDescribe, its text form. Nothing in this class keeps
     * the two in step.
     */
    private int result;
    private String resultDescribe;
    /**
     * historyVO (singular) and detailVOS are spelled differently from each other. Each must keep
     * its exact spelling to match its JSON key.
     */
    private ArrayList<HistoryRecord> historyVO;
    private ArrayList<ResultDetail> detailVOS;

    public long getArchivesId() {
        return archivesId;
    }

    public void setArchivesId(long archivesId) {
        this.archivesId = archivesId;
    }

    public String getClinicalDesc() {
        return clinicalDesc;
    }

    public void setClinicalDesc(String clinicalDesc) {
        this.clinicalDesc = clinicalDesc;
    }

    public String getDoctorAdvice() {
        return doctorAdvice;
    }

    public void setDoctorAdvice(String doctorAdvice) {
        this.doctorAdvice = doctorAdvice;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public String getExpertAdvice() {
        return expertAdvice;
    }

    public void setExpertAdvice(String expertAdvice) {
        this.expertAdvice = expertAdvice;
    }

    public long getInspectId() {
        return inspectId;
    }

    public void setInspectId(long inspectId) {
        this.inspectId = inspectId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultDescribe() {
        return resultDescribe;
    }

    public void setResultDescribe(String resultDescribe) {
        this.resultDescribe = resultDescribe;
    }

    public ArrayList<HistoryRecord> getHistoryVO() {
        return historyVO;
    }

    public void setHistoryVO(ArrayList<HistoryRecord> historyVO) {
        this.historyVO = historyVO;
    }

    public ArrayList<ResultDetail> getDetailVOS() {
        return detailVOS;
    }

    public void setDetailVOS(ArrayList<ResultDetail> detailVOS) {
        this.detailVOS = detailVOS;
    }

    /**
     * Static nested, so it can be created without an outer instance. It holds only a name for one
     * earlier record. It is a separate type from the same-shaped nested HistoryRecord classes in
     * PartPatientInfoParam and CheckRecordData, so instances cannot be passed between them.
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

    /**
     * One test item in detailVOS. The measured value, reference range and unit are all plain
     * strings, so any numeric check of the value against the range must parse both first.
     */
    public static class ResultDetail{
        //                "categoryDesc": "血常规",
//                "cname": "RBC",
//                "detailValueDesc": "",
//                "recordDetailStatus": 1,
//                "recordDetailValue": "3.88",
//                "standardValue": "3.5-5.6",
//                "unit": "万个/μl"
        private String categoryDesc;
        private String cname;
        private String detailValueDesc;
        /**
         * The only numeric field of a detail. Its codes are not defined in this class, and it
         * defaults to 0 when unset.
         */
        private int recordDetailStatus;
        private String recordDetailValue;
        /**
         * Reference range kept as text, such as a low-high pair like 3.5-5.6. Nothing here splits
         * or parses it.
         */
        private String standardValue;
        private String unit;

        public String getCategoryDesc() {
            return categoryDesc;
        }

        public void setCategoryDesc(String categoryDesc) {
            this.categoryDesc = categoryDesc;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getDetailValueDesc() {
            return detailValueDesc;
        }

        public void setDetailValueDesc(String detailValueDesc) {
            this.detailValueDesc = detailValueDesc;
        }

        public int getRecordDetailStatus() {
            return recordDetailStatus;
        }

        public void setRecordDetailStatus(int recordDetailStatus) {
            this.recordDetailStatus = recordDetailStatus;
        }

        public String getRecordDetailValue() {
            return recordDetailValue;
        }

        public void setRecordDetailValue(String recordDetailValue) {
            this.recordDetailValue = recordDetailValue;
        }

        public String getStandardValue() {
            return standardValue;
        }

        public void setStandardValue(String standardValue) {
            this.standardValue = standardValue;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
