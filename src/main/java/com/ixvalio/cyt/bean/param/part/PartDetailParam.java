/*
 * Four private string fields with no constructor or accessors. Nothing in this class ever sets
 * them, so each stays null.
 */
package com.ixvalio.cyt.bean.param.part;

public class PartDetailParam {
    /**
     * record_id : 81573
     * atime : 2018-04-02 17:12:00
     * usertoken : 1.1
     * check : A12345
     */

    private String record_id;
    private String atime;
    private String usertoken;
    private String check;
}
