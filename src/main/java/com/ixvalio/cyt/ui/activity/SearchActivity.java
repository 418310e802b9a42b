/*
 * Runs a product search screen. With an empty query it shows stored search history as tags; as the
 * user types, it fetches suggestions from the API into a list instead. A tag tap, a suggestion
 * tap, the search button or the Enter key all end in search(). That method records the trimmed
 * query in Realm, refreshes the tags and opens GoodsListActivity with the query and the shop
 * extras this screen received. The Realm instance opened in initView is shared by history reads,
 * writes and clearing, and is closed in onDestroy.
 */
package com.ixvalio.cyt.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.SearchHistoryBean;
import com.ixvalio.cyt.db.RealmConfig;
import com.ixvalio.cyt.db.SearchHistoryRealm;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.adapter.SearchListAdapter;
import com.ixvalio.cyt.ui.view.MsgDialog;
import com.ixvalio.cyt.ui.view.flowlayout.FlowLayout;
import com.ixvalio.cyt.ui.view.flowlayout.TagAdapter;
import com.ixvalio.cyt.ui.view.flowlayout.TagFlowLayout;
import com.ixvalio.cyt.uils.ToastUtils;

import io.realm.Realm;

import java.util.List;

/**
 * Description:搜索
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.edit_query)
    EditText mEditQuery;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.fl_search_records)
    TagFlowLayout mFlSearchRecords;
    @BindView(R.id.ll_history)
    LinearLayout mLlHistory;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Opened in initView and closed in onDestroy; every SearchHistoryRealm call here is given this
     * instance, so it must stay open between the two.
     */
    private Realm realm;
    /**
     * Tag adapter over the stored history; search() swaps its data after each save so a new entry
     * appears at once.
     */
    private TagAdapter<SearchHistoryBean> mAdapter;
    /**
     * Suggestion list; each successful getData response replaces all of its rows.
     */
    private SearchListAdapter mRvAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Wires both lists, the text watcher and the Enter key handler; the Realm must be opened here
     * before the history query that seeds the tag adapter.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRvAdapter = new SearchListAdapter(mContext, R.layout.item_search_list);
        mRv.setAdapter(mRvAdapter);

        mRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Puts the chosen suggestion in the field first, because search() reads the query
                // from the field, not from its argument.
                String s = mRvAdapter.getAll().get(position);
                mEditQuery.setText(s);
                search(s);
            }
        });

        realm = Realm.getInstance(RealmConfig.getInstance());
        List<SearchHistoryBean> history = SearchHistoryRealm.getInstance().getHistory(realm);
        mAdapter = new TagAdapter<SearchHistoryBean>(history) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHistoryBean bean) {
                //设置布局
                View tv_flag = LayoutInflater.from(mContext).inflate(R.layout.tv_search_history, mFlSearchRecords, false);
                TextView tv = tv_flag.findViewById(R.id.tv_text);
                //单独设置
                tv.setText(bean.getHistory());
                return tv_flag;
            }
        };
        mFlSearchRecords.setAdapter(mAdapter);
        mFlSearchRecords.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, FlowLayout parent) {
                // Same order as for suggestions: the tag text goes into the field before search()
                // reads it back.
                String s = mAdapter.getItem(position).getHistory();
                mEditQuery.setText(s);
                search(s);
            }
        });
        mEditQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Switches between the two panels. An empty field hides the clear button and
                // suggestions and shows history; any text does the reverse and requests
                // suggestions for the whole current text, so each keystroke, and each setText from
                // a tap, sends a request.
                if (mEditQuery.getText().toString().length() == 0) {
                    mIvClear.setVisibility(View.GONE);
                    mRv.setVisibility(View.GONE);
                    mLlHistory.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                    mRv.setVisibility(View.VISIBLE);
                    mLlHistory.setVisibility(View.GONE);
                    getData(mEditQuery.getText().toString());
                }
            }
        });
        mEditQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event, as some soft keyboard actions deliver, falls through to false so
                // the system handles it.
                if (event != null) {
                    // 如果是按下“确定”键
                    if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                        // Enter arrives as a down and an up event; both are consumed so neither
                        // reaches other handlers, but only the up runs the search, giving one
                        // search per key press.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            search(mEditQuery.getText().toString());
                            return true;
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * The argument is not read; the query comes from the field, trimmed, so "  shoes " is saved
     * and searched as "shoes", and a blank or whitespace-only field does nothing.
     */
    private void search(String s) {
        String content = mEditQuery.getText().toString().trim();
        if(!TextUtils.isEmpty(content)){
            SearchHistoryBean searchHistory = new SearchHistoryBean();
            searchHistory.setHistory(content);
            SearchHistoryRealm.getInstance().saveHistory(realm, searchHistory);
            // Re-reads the whole history after saving rather than appending, so the tags follow
            // whatever order and de-duplication saveHistory and getHistory apply.
            List<SearchHistoryBean> history = SearchHistoryRealm.getInstance().getHistory(realm);
            mAdapter.setData(history);

            Bundle bundle = new Bundle();
            bundle.putString("key_goods_name", content);
            // Forwards the caller's shop extras, defaulting to false and 0 when this screen was
            // opened without them.
            bundle.putBoolean("isShop", getIntent().getBooleanExtra("isShop", false));
            bundle.putLong("key_shop_id", getIntent().getLongExtra("key_shop_id",0L));
            startNewActivity(GoodsListActivity.class, bundle);
        }

    }

    /**
     * The clear-history action asks for confirmation first; only the dialog's second button
     * empties both the tag view and the Realm store.
     */
    @OnClick({R.id.img_back, R.id.iv_clear, R.id.iv_clear_record,R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_clear:
                // Clearing the text fires the watcher, which switches back to the history panel.
                mEditQuery.setText("");
                break;
            case R.id.tv_search:
                search(mEditQuery.getText().toString());
                break;
            case R.id.iv_clear_record:
                new MsgDialog.Builder(mContext)
                        .content("确定清除搜索历史?")
                        .btn2Callback(new MsgDialog.OnBtn2Callback() {
                            @Override
                            public void onClick(MsgDialog msgDialog) {
                                mFlSearchRecords.clear();
                                SearchHistoryRealm.getInstance().clearHistory(realm);
                            }
                        })
                        .build()
                        .show();
                break;
        }
    }

    /**
     * Sends a suggestion request for the typed text through RxHelper's schedulers. On success the
     * name is handed to the adapter before the rows are replaced; on failure a toast shows the
     * error message and the previous list stays in place.
     */
    private void getData(String name) {
        ApiManager.getInstance().mApiServer.getSearchSuggest(name).compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<List<String>>() {
                    @Override
                    protected void onSuccess(List<String> list) {
                        mRvAdapter.setKey(name);
                        mRvAdapter.replaceAll(list);
                    }

                    @Override
                    protected void onFailed(ErrorBean error) {
                        ToastUtils.showShort(error.getMsg());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in initView; no history call may run after this.
        realm.close();
    }
}
