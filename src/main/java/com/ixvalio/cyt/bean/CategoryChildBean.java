package com.ixvalio.cyt.bean;

/**
 * A sub-category of a CategoryBean.
 */
public class CategoryChildBean {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
