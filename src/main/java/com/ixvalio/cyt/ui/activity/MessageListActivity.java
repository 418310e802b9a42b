/*
 * Shows a paged list of messages of one type and lets the user mark them read. initView reads the
 * type and unread count from the intent, sets up the list and title bar, then calls getData, which
 * fetches page `page` of size `limit`. loadDataSuccess replaces or appends the results and
 * advances page. read marks one message, or all of the type, as read, then reloads from page 1 and
 * updates the unread count in the title bar. onBackPressed returns that count to the caller as the
 * activity result.
 */
package com.ixvalio.cyt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.aspsine.irecyclerview.widget.LoadMoreFoot;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.activity.BaseActivity;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.ListBean;
import com.ixvalio.cyt.bean.MessageBean;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.PostJsonBody;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.adapter.MessageListAdapter;
import com.ixvalio.cyt.ui.view.NormalTitleBar;
import com.ixvalio.cyt.uils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class MessageListActivity extends BaseActivity implements OnLoadMoreListener {
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.irc)
    IRecyclerView mIrc;
    private MessageListAdapter mAdapter;
    /**
     * This is the next page to request. It starts at 1, rises after every successful load and is
     * reset to 1 by read.
     */
    private int page=1;
    /**
     * This is the page size; any page shorter than this is treated as the last one.
     */
    private int limit=20;
    private int type=2;//1:商品 2：交易
    /**
     * This is the unread count shown in the right title and handed back in onBackPressed.
     */
    private int msgNum=0;
    @Override
    protected int getLayoutId() {
        return R.layout.title_irc;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("交易信息");
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            // getInt returns 0 for a missing key, so the default 2 is overwritten with 0; the else
            // branch still shows the trade title.
            type=extras.getInt("key_type");
            msgNum=extras.getInt("key_num");
            if(type==1){
                mNtb.setTitleText("商品信息");
            }else{
                mNtb.setTitleText("交易信息");
            }
        }
        mIrc.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MessageListAdapter(mContext, R.layout.item_msg);
        mIrc.setAdapter(mAdapter);
        mIrc.setLoadMoreEnabled(true);
        mIrc.setOnLoadMoreListener(this);
        mNtb.setRightTitle("全部已读("+msgNum+")");
        mNtb.setRightTitleVisibility(true);
        mNtb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mark-all is only sent while the local count is positive; read(0) means all
                // messages of this type.
                if(msgNum>0){
                    read(0);
                }
            }
        });
        mNtb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MessageBean item = mAdapter.get(position);
                //status   消息状态（0：未读，1：已读）
                if(item.getStatus()==0){
                    // Only unread items trigger a read request. Opening the details screen depends
                    // only on the item's type being 1, not on that request.
                    read(item.getId());
                }
                if(item.getType()==1){
                    Bundle bundle=new Bundle();
                    bundle.putInt("key_id",item.getId());
                    startNewActivity(MessageDetailsActivity.class,bundle);
                }
            }
        });

        getData();
    }

    private void read(final int id) {
        //id=0(根据类型 全部已读) id=消息id(点击阅读)
        HashMap<String, String> map = new HashMap<>();
        // id 0 sends the type, so all messages of this type are marked read; any other id sends
        // just that message's id.
        if (id == 0) {
            map.put("type", type + "");
        } else {
            map.put("id", id + "");
        }
        RequestBody body = PostJsonBody.create(new Gson().toJson(map));
        ApiManager.getInstance().mApiServer.readMessage(body)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String bean) {
                        // Reloading from page 1 makes loadDataSuccess replace the whole list, so
                        // the read states shown are refreshed.
                        page = 1;
                        getData();
                        if (id == 0) {
                            msgNum = 0;
                        } else {
                            // For example, a count of 3 becomes 2 after one unread message is
                            // tapped.
                            msgNum = msgNum - 1;
                        }
                        mNtb.setRightTitle("全部已读("+msgNum+")");

                    }
                    // A failed read leaves the list and the count unchanged.
                    @Override
                    protected void onFailed(ErrorBean bean) {

                    }
                });

    }

    private void getData() {
        ApiManager.getInstance().mApiServer.getMessageList(type,page,limit)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<ListBean<MessageBean>>() {
                    @Override
                    protected void onSuccess(ListBean<MessageBean> bean) {
                        loadDataSuccess(bean);
                    }
                    @Override
                    protected void onFailed(ErrorBean bean) {
                        ToastUtils.showShort(bean.getMsg());
                    }
                });
    }

    private void loadDataSuccess(ListBean<MessageBean> bean) {
        List<MessageBean> data = bean.getData();
        // Page 1, whether the first load or the reload after a read, replaces the list; later
        // pages are appended.
        if(page==1){
            mAdapter.replaceAll(data);
        }else{
            mAdapter.addAll(data);
        }
        // With limit 20, a page of 13 items marks the end, while a full page of 20 hides the
        // footer so another page can be requested.
        if(data.size()<limit){
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.THE_END);
        }else{
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.GONE);
        }
        // The page also advances after page 1 loads, so the next onLoadMore asks for page 2.
        page++;
    }
    @Override
    public void onLoadMore(View loadMoreView) {
        // page stays 1 until the first load succeeds, so a load-more before that is ignored and
        // does not repeat the initial request.
        if(page>1){
            mIrc.setLoadMoreStatus(LoadMoreFoot.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onBackPressed() {
        //关闭页面
        Intent intent=new Intent();
        // The caller receives the current count, including any decrements or zeroing made by reads
        // here.
        intent.putExtra("key_num",msgNum);
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }
}
