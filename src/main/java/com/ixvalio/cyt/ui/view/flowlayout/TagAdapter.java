/*
 * Holds the tag items and a hook that TagFlowLayout installs. setData swaps the list and runs the
 * hook, so the layout rebuilds its views.
 */
package com.ixvalio.cyt.ui.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Data for a TagFlowLayout: one tag view per item, made by getView. setData redraws the layout.
 */
public abstract class TagAdapter<T> {
    private List<T> mTagDatas;
    private Runnable mOnDataChanged;

    public TagAdapter() {
        this(null);
    }

    public TagAdapter(List<T> datas) {
        // A null list becomes an empty one, so getCount never fails. A given list is stored as is,
        // and edits to it are not redrawn until setData runs.
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public void setData(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * Set by TagFlowLayout.setAdapter; without it, setData only replaces the list.
     */
    void setOnDataChanged(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
