// Stand-in for com.aspsine.irecyclerview.widget.LoadMoreFoot (IRecyclerView fork, not served here):
// the load-more footer contract, implemented by the app's LoadMoreFooterView.
package com.aspsine.irecyclerview.widget;

public interface LoadMoreFoot {
    enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    void setStatus(Status status);

    boolean canLoadMore();
}
