/*
 * setCanDelete redraws every cell so the delete icons follow the flag at once; a delete removes
 * the URL from the adapter's own list before the listener hears of it.
 */
package com.ixvalio.cyt.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.uils.ImageLoadUtils;

/**
 * Uploaded qualification images (URLs). Each has a delete button, hidden once deleting is
 * switched off; deleting removes the image and tells the listener.
 */
public class UploadImgAdapter extends CommonRecycleViewAdapter<String> {
    private final onDeleteListener listener;
    /**
     * Starts true, so icons show until deleting is turned off.
     */
    private boolean canDelete = true;

    public UploadImgAdapter(Context context, int layoutId, onDeleteListener listener) {
        super(context, layoutId);
        this.listener = listener;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
        notifyDataSetChanged();
    }

    @Override
    public void convert(final ViewHolderHelper helper, String url, int position) {
        // Each cell shows its URL's image and the icon state of the current flag.
        ImageLoadUtils.display(mContext, helper.getView(R.id.iv_img), url);
        helper.setVisible(R.id.iv_del, canDelete);
        helper.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time so the right entry goes after earlier
                // deletions; the full refresh then rebinds every cell.
                mDatas.remove(helper.getAdapterPosition());
                notifyDataSetChanged();
                // The listener may be null; the callback carries no position or URL.
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
    }

    public interface onDeleteListener {
        void onDelete();
    }
}
