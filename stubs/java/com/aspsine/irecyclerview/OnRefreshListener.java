// Stand-in for com.aspsine.irecyclerview.OnRefreshListener (IRecyclerView fork, not served here).
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
