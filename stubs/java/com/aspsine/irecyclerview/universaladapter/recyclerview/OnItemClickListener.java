// Stand-in for com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener
// (IRecyclerView fork, not served here).
package com.aspsine.irecyclerview.universaladapter.recyclerview;

public interface OnItemClickListener {
    void onItemClick(int position);
}
