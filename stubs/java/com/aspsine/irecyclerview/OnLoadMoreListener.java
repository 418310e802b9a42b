// Stand-in for com.aspsine.irecyclerview.OnLoadMoreListener (IRecyclerView fork, not served here).
package com.aspsine.irecyclerview;

import android.view.View;

public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
