// Stand-in for com.aspsine.irecyclerview.IRecyclerView (customised IRecyclerView fork, not served
// here): a RecyclerView with pull-to-refresh (a downward drag while the list is at its top) and
// load-more (asked for when the list is scrolled to its end). No header or footer views are added.
package com.aspsine.irecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.widget.LoadMoreFoot;

public class IRecyclerView extends RecyclerView {
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mRefreshEnabled;
    private boolean mLoadMoreEnabled;
    private boolean mRefreshing;
    private LoadMoreFoot.Status mLoadMoreStatus = LoadMoreFoot.Status.GONE;
    private final int mPullDistance;
    private float mDownY;
    private boolean mDownAtTop;

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDistance = 4 * ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    /** true starts a refresh (the listener is called once); false ends it. */
    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !mRefreshing;
        mRefreshing = refreshing;
        if (start && mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    public void setLoadMoreStatus(LoadMoreFoot.Status status) {
        mLoadMoreStatus = status;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
            mDownAtTop = !canScrollVertically(-1);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && mRefreshEnabled && mDownAtTop
                && e.getY() - mDownY > mPullDistance && !canScrollVertically(-1)) {
            setRefreshing(true);
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Same rule as LoadMoreFoot.canLoadMore: not while loading and not after the end.
        boolean statusAllows = mLoadMoreStatus == LoadMoreFoot.Status.GONE || mLoadMoreStatus == LoadMoreFoot.Status.ERROR;
        if (dy > 0 && mLoadMoreEnabled && statusAllows && mOnLoadMoreListener != null && !canScrollVertically(1)) {
            mOnLoadMoreListener.onLoadMore(this);
        }
    }
}
