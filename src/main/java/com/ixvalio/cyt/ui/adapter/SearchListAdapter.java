/*
 * setKey only stores the key; rows take it on their next bind, so the caller notifies the adapter
 * after changing it.
 */
package com.ixvalio.cyt.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.cyt.R;

/**
 * Search suggestions; every occurrence of the typed key is shown in the accent colour.
 */
public class SearchListAdapter extends CommonRecycleViewAdapter<String> {
    private String key;

    public SearchListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void convert(ViewHolderHelper helper, String s, int position) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);
        // A null or empty key leaves the text plain, which also keeps the loop below from matching
        // at every index without advancing.
        if (!TextUtils.isEmpty(key)) {
            int color = ContextCompat.getColor(mContext, R.color.colorAccent);
            // A fresh span is made for each match, since a span object can cover only one range.
            int start = s.indexOf(key);
            while (start >= 0) {
                ssb.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching resumes after the end of the last match, so matches never overlap: key
                // "aa" in "aaaa" colours 0–2 and 2–4, and in "aaa" only 0–2.
                start = s.indexOf(key, start + key.length());
            }
        }
        ((TextView) helper.getView(R.id.tv_text)).setText(ssb);
    }
}
