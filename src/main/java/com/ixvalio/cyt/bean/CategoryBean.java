/*
 * Holds one top-level category with its id, name and children as parsed; it has no setters, so it
 * is read-only once filled.
 */
package com.ixvalio.cyt.bean;

import java.util.List;

/**
 * A top-level goods category with its sub-categories.
 */
public class CategoryBean {
    private long id;
    private String name;
    private List<CategoryChildBean> children;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CategoryChildBean> getChildren() {
        return children;
    }
}
