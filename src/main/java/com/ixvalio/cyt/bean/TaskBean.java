package com.ixvalio.cyt.bean;

/**
 * A points task: its type, the points it gives, progress num of top, or the scale (%) for
 * purchases.
 */
public class TaskBean {
    private int type;
    private String points;
    private int num;
    private int top;
    private int scale;

    public int getType() {
        return type;
    }

    public String getPoints() {
        return points;
    }

    public int getNum() {
        return num;
    }

    public int getTop() {
        return top;
    }

    public int getScale() {
        return scale;
    }
}
