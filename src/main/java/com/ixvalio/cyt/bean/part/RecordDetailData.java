/*
 * One element of the data array in the record-detail response: a single test item with its ids,
 * measured value, reference range and unit. Compared with CheckResultParam.ResultDetail it adds
 * detailId, inspectId, createUid and updateUid. All of its fields are set and read only through
 * plain accessors.
 */
package com.ixvalio.cyt.bean.part;

public class RecordDetailData {
//    {
//        "status":1,
//            "message":"获取成功",
//            "data": [
//        {
//            "categoryDesc":"aaa",
//                "cname":"aaa",
//                "createUid":2,
//                "detailId":23,
//                "detailValueDesc":"aaa",
//                "inspectId":23,
//                "recordDetailStatus":1,
//                "recordDetailValue":"aaa",
//                "standardValue":"aaa",
//                "unit":"aaa"，
//                "updateUid"："aaa"
//        }
//    ]
//    }

    private String categoryDesc;
    private String cname;
    private String detailValueDesc;
    /**
     * The measured value is kept as a string, as in the sample. It must be parsed before any
     * comparison with standardValue, which is also text such as a low-high pair.
     */
    private String recordDetailValue;
    private String standardValue;
    private String unit;
    /**
     * updateUid is a String while createUid is a long, matching the sample where updateUid is
     * quoted. The two user ids therefore cannot be compared directly without converting one.
     */
    private String updateUid;
    private long createUid;
    /**
     * The long ids default to 0 when never set, so 0 cannot be told apart from a missing id.
     */
    private long detailId;
    private long inspectId;
    /**
     * The status defaults to 0 when unset. Its codes are not defined in this class.
     */
    private int recordDetailStatus;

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

    public long getCreateUid() {
        return createUid;
    }

    public void setCreateUid(long createUid) {
        this.createUid = createUid;
    }

    public long getDetailId() {
        return detailId;
    }

    public void setDetailId(long detailId) {
        this.detailId = detailId;
    }

    public String getDetailValueDesc() {
        return detailValueDesc;
    }

    public void setDetailValueDesc(String detailValueDesc) {
        this.detailValueDesc = detailValueDesc;
    }

    public long getInspectId() {
        return inspectId;
    }

    public void setInspectId(long inspectId) {
        this.inspectId = inspectId;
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

    public String getUpdateUid() {
        return updateUid;
    }

    public void setUpdateUid(String updateUid) {
        this.updateUid = updateUid;
    }
}
