/*
 * Turns a TagAdapter into child views. setAdapter registers a rebuild hook on the adapter and
 * rebuilds once; each rebuild drops all tag views and asks the adapter for one new view per item.
 * The click listener is read at tap time, so it may be set before or after the adapter.
 */
package com.ixvalio.cyt.ui.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * FlowLayout filled from a TagAdapter; a tap on a tag reports its position.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mTagAdapter = adapter;
        // Registered on the adapter so later setData calls rebuild this layout; the adapter keeps
        // only one hook, so a second layout given the same adapter takes it over.
        mTagAdapter.setOnDataChanged(new Runnable() {
            @Override
            public void run() {
                changeAdapter();
            }
        });
        changeAdapter();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    /**
     * Removes every tag view (the adapter's data is left alone).
     */
    public void clear() {
        removeAllViews();
    }

    /**
     * Generic so the cast lets getView receive the item type; views are made anew on every data
     * change, never reused.
     */
    private <T> void changeAdapter() {
        removeAllViews();
        @SuppressWarnings("unchecked")
        TagAdapter<T> adapter = (TagAdapter<T>) mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            // Each tag view's own click listener is replaced here, so one set inside getView is
            // lost; the position is the index at build time.
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(View view, int position, FlowLayout parent);
    }
}
