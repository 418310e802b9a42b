package com.ixvalio.cyt.bean;

import java.util.List;

/**
 * One page of a paged list: {"data":[...]}.
 */
public class ListBean<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
