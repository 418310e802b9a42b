/*
 * Acts as the footer for a load-more list, showing one of three child views (loading, error or
 * end) according to its Status, or none when GONE. setStatus stores the state and change swaps the
 * visibility. canLoadMore lets the list ask whether another page may be requested. Tapping the
 * error view hands the footer to the retry listener.
 */
package com.ixvalio.cyt.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.aspsine.irecyclerview.widget.LoadMoreFoot;
import com.ixvalio.cyt.R;

public class LoadMoreFooterView extends FrameLayout implements LoadMoreFoot {
    private ProgressBar progressBar;

    private Status mStatus;
    private View mLoadingView, mErrorView, mTheEndView;

    private OnRetryListener mOnRetryListener;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.layout_irecyclerview_load_more_foot_view, this, true);

        mLoadingView = findViewById(R.id.loadingView);
        mErrorView = findViewById(R.id.errorView);
        mTheEndView = findViewById(R.id.theEndView);
        progressBar = findViewById(R.id.progressbar);

        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetryListener != null) {
                    mOnRetryListener.onRetry(LoadMoreFooterView.this);
                }
            }
        });
        // mStatus starts null, so this call passes the equality check and hides all three views
        // before the first display.
        setStatus(Status.GONE);
    }

    public void setOnRetryListener(OnRetryListener v) {
        mOnRetryListener = v;
    }

    public Status getStatus() {
        return mStatus;
    }

    @Override
    public void setStatus(Status status) {
        // Repeating the current status does nothing, so callers can set it repeatedly without
        // touching visibility.
        if (mStatus == status) {
            return;
        }
        this.mStatus = status;
        change();
    }

    @Override
    public boolean canLoadMore() {
        // Loading may start from idle or after an error, but not while a load is running or once
        // the end is reached.
        return mStatus == Status.GONE || mStatus == Status.ERROR;
    }

    protected void change() {
        // Exactly one child is visible in each non-GONE state, and GONE hides them all.
        switch (mStatus) {
            case GONE:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                mTheEndView.setVisibility(GONE);
                break;
            case LOADING:
                mLoadingView.setVisibility(VISIBLE);
                mErrorView.setVisibility(GONE);
                mTheEndView.setVisibility(GONE);
                break;
            case ERROR:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(VISIBLE);
                mTheEndView.setVisibility(GONE);
                break;
            case THE_END:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                mTheEndView.setVisibility(VISIBLE);
                break;
        }
    }

    public interface OnRetryListener {
        void onRetry(LoadMoreFooterView view);
    }
}
