/*
 * Read-only holder of one message filled from JSON by field name; with no setters, a change such
 * as marking it read cannot be written into an instance.
 */
package com.ixvalio.cyt.bean;

/**
 * A message; type 1 goods, 2 trade; status 1 read.
 */
public class MessageBean {
    private int id;
    private int type;
    private int status;
    private String cont;
    private String createTime;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getCont() {
        return cont;
    }

    public String getCreateTime() {
        return createTime;
    }
}
