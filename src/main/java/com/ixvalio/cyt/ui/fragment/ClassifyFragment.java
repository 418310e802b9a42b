/*
 * Shows a two-pane category browser: top-level categories fetched from the API fill the left list,
 * and the child categories of the shown one appear as tappable tags on the right. A left-item
 * click, or the first reply for index 0, sets the title, the tags and catId together; a click also
 * records position. A tag click opens the goods list for that child's id, and the "more" button
 * opens it for the shown category. Search opens the search screen.
 */
package com.ixvalio.cyt.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.fragment.BaseFragment;
import com.ixvalio.cyt.bean.CategoryBean;
import com.ixvalio.cyt.bean.CategoryChildBean;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.activity.GoodsListActivity;
import com.ixvalio.cyt.ui.activity.SearchActivity;
import com.ixvalio.cyt.ui.adapter.ClassifyListAdapter;
import com.ixvalio.cyt.ui.view.flowlayout.FlowLayout;
import com.ixvalio.cyt.ui.view.flowlayout.TagAdapter;
import com.ixvalio.cyt.ui.view.flowlayout.TagFlowLayout;
import com.ixvalio.cyt.uils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends BaseFragment {
    @BindView(R.id.rv_left)
    RecyclerView mRvLeft;
    @BindView(R.id.tv_classify)
    TextView mTvClassify;
    @BindView(R.id.tfl)
    TagFlowLayout mTfl;
    private ClassifyListAdapter mLeftAdapter;
    private TagAdapter<CategoryChildBean> mRightAdapter;
    private List<CategoryBean> dataList = new ArrayList<>();
    /**
     * Index into dataList of the category shown; it stays 0 until a left item is clicked and is
     * read by the "more" button.
     */
    private int position;
    /**
     * Id of the category shown: the first one once loaded, then the last clicked one.
     */
    private long catId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getData();
        // Each tag is inflated with mTfl as parent but not attached, and shows the child's name.
        mRightAdapter = new TagAdapter<CategoryChildBean>() {
            @Override
            public View getView(FlowLayout parent, int position, CategoryChildBean bean) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.tv_classify, mTfl, false);
                TextView tv = view.findViewById(R.id.tv_text);
                tv.setText(bean.getName());
                return view;
            }
        };
        mTfl.setAdapter(mRightAdapter);
        mTfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, FlowLayout parent) {
                Bundle bundle = new Bundle();
                // Here position is the tag's index among mRightAdapter's current children, not the
                // field of the same name.
                bundle.putLong("key_child_id", mRightAdapter.getItem(position).getId());
                startNewActivity(GoodsListActivity.class, bundle);
            }
        });
        mLeftAdapter = new ClassifyListAdapter(mContext, R.layout.item_classify_list, new ClassifyListAdapter.onLeftItemClickListener() {
            @Override
            public void onClick(int position) {
                // The left list was filled from dataList by addAll, and this row index is used to
                // read the matching category back from dataList.
                CategoryBean bean = dataList.get(position);
                ClassifyFragment.this.position = position;
                mRightAdapter.setData(bean.getChildren());
                mTvClassify.setText(bean.getName());
                catId = bean.getId();
            }
        });

        mRvLeft.setLayoutManager(new LinearLayoutManager(mContext));
        mRvLeft.setAdapter(mLeftAdapter);
    }

    @OnClick({R.id.tv_search, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                startNewActivity(SearchActivity.class);
                break;
            case R.id.tv_more:
                // The item-count check keeps the button inert until categories have been added to
                // the left list, so dataList.get(position) has an entry to read.
                if (dataList != null && mLeftAdapter != null && mLeftAdapter.getItemCount() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("key_parent_id", dataList.get(position).getId());
                    // catId is a category id, not a child id, despite the key name; it is the
                    // shown category's, as clicking it gives.
                    bundle.putLong("key_child_id", catId);
                    startNewActivity(GoodsListActivity.class, bundle);
                }
                break;
        }
    }

    private void getData() {
        // Fetches the category tree once per initView; the reply replaces dataList rather than
        // adding to it, and also fills the left list.
        ApiManager.getInstance().mApiServer.getCategoryList()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<List<CategoryBean>>() {
                    @Override
                    protected void onSuccess(List<CategoryBean> bean) {
                        dataList = bean;
                        mLeftAdapter.addAll(dataList);
                        // Only the first category's children are shown on load; position stays 0
                        // and catId becomes its id, as a click on it would set.
                        if (dataList.size() > 0) {
                            CategoryBean bean1 = dataList.get(0);
                            mRightAdapter.setData(bean1.getChildren());
                            mTvClassify.setText(bean1.getName());
                            catId = bean1.getId();
                        }
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {
                        // On failure only a short toast with the server's message is shown; both
                        // panes stay empty.
                        ToastUtils.showShort(bean.getMsg());
                    }
                });
    }


}
