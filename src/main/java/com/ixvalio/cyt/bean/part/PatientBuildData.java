/*
 * Response data from building a patient archive. It holds the new archive id as a String and an
 * error message, and both are null until set.
 */
package com.ixvalio.cyt.bean.part;

public class PatientBuildData {
//    {
//        "status":1,
//            "message":"保存成功",
//            "data":{
//        "archivesId"：12
//    }

    private String archivesId;
    //报错信息
    private String message;

    public String getArchivesId() {
        return archivesId;
    }

    public void setArchivesId(String archivesId) {
        this.archivesId = archivesId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
