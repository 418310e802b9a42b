/*
 * Response data for a saved check record: the inspection id, the archive id and a list of history
 * entries. Both ids are Strings here, while CheckRecordParam and CheckResultParam take them as
 * long. Reusing an id from this response in those requests therefore needs a parse, which throws
 * on non-numeric text.
 */
package com.ixvalio.cyt.bean.part;

import java.util.ArrayList;

public class CheckRecordData {
//    {
//        "status":1,
//            "message":"保存成功",
//            "data":{
//        "inspectId"：121
//        "archivesId"：12
//        "hisDTOS"：[{
//        "mname":"aaa"
//    }]

    private String inspectId;
    private String archivesId;

    public String getInspectId() {
        return inspectId;
    }

    public void setInspectId(String inspectId) {
        this.inspectId = inspectId;
    }

    public String getArchivesId() {
        return archivesId;
    }

    public void setArchivesId(String archivesId) {
        this.archivesId = archivesId;
    }

    public ArrayList<HistoryRecord> getHisDTOS() {
        return hisDTOS;
    }

    public void setHisDTOS(ArrayList<HistoryRecord> hisDTOS) {
        this.hisDTOS = hisDTOS;
    }

    /**
     * Declared after its accessors; field order has no effect on behaviour.
     */
    private ArrayList<HistoryRecord> hisDTOS;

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
