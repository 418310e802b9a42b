/*
 * Builds the home screen: a tab strip paired with a ViewPager of list pages, an ad banner loaded
 * from the API, a search entry and a logo. The Realm handle comes from the host MainActivity and
 * stores the "open" ads from the same reply that fills the banner. The selected tab's label is
 * drawn at size 18 and unselected labels drop to 16; the first tab is styled by hand, later
 * changes by the selection listener.
 */
package com.ixvalio.cyt.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.fragment.BaseFragment;
import com.ixvalio.cyt.bean.AdBean;
import com.ixvalio.cyt.bean.AdListBean;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.db.AdRealm;
import com.ixvalio.cyt.net.ApiManager;
import com.ixvalio.cyt.net.RxHelper;
import com.ixvalio.cyt.net.RxSubscribe;
import com.ixvalio.cyt.ui.activity.GoodsDetailsActivity;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.SearchActivity;
import com.ixvalio.cyt.ui.adapter.VPHomeAdapter;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.realm.Realm;

import java.util.List;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.tab)
    TabLayout mTab;
    private Realm realm;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Uses this fragment's child fragment manager, so the pages live and go with this fragment.
        mVp.setAdapter(new VPHomeAdapter(getChildFragmentManager()));
        // setupWithViewPager makes the tabs from the adapter's pages, so the styling loop below
        // must run after it or it would find no tabs.
        mTab.setupWithViewPager(mVp);
        // If the host is not a MainActivity, realm stays null and is passed as null to
        // AdRealm.saveAd.
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            realm = ((MainActivity) activity).getRealm();
        }
        // Each tab gets the custom label layout; only tab 0, selected at setup, is styled here,
        // because the listener below is added later and is not called for a tab that is already
        // selected.
        for (int i = 0; i < mTab.getTabCount(); i++) {
            TabLayout.Tab tab = mTab.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.custom_tab_layout_text);
                if (tab.getCustomView() != null && i == 0) {
                    TextView text1 = tab.getCustomView().findViewById(android.R.id.text1);
                    // getTabTextColors returns a ColorStateList, so the label takes its selected
                    // or unselected color from the tab's state; the size is what is set by hand.
                    text1.setTextColor(mTab.getTabTextColors());
                    text1.setTextSize(18);
                }

            }
        }
        getData();
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView text1 = customView.findViewById(android.R.id.text1);
                    text1.setTextColor(mTab.getTabTextColors());
                    text1.setTextSize(18);
                }
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView text1 = customView.findViewById(android.R.id.text1);
                    // Only the size is reset; the color keeps following the state list set when
                    // the tab was selected.
                    text1.setTextSize(16);
                }
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });
    }


    @OnClick({R.id.iv_logo, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_logo:
                // The logo is bound for clicks, but a click on it does nothing.
                break;
            case R.id.tv_search:
                startNewActivity(SearchActivity.class);
                break;
        }
    }

    private void getData() {
        ApiManager.getInstance().mApiServer.getAd()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<AdListBean>() {
                    @Override
                    protected void onSuccess(AdListBean bean) {
                        // AdRealm is called only when the open list is present and non-empty.
                        List<AdBean> open = bean.getOpen();
                        if (open != null && open.size() > 0) {
                            AdRealm.getInstance().saveAd(realm, open);
                        }
                        List<AdBean> home = bean.getHome();
                        // The banner shows the home list; each image is stretched to fill its slot
                        // and given corners of 30 pixels radius by Glide, and
                        // addBannerLifecycleObserver ties the banner to this fragment's lifecycle.
                        mBanner.setAdapter(new BannerImageAdapter<AdBean>(home) {
                            @Override
                            public void onBindView(BannerImageHolder holder, AdBean data, int position, int size) {
                                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                Glide.with(holder.itemView)
                                        .load(data.getImg())
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                                        .into(holder.imageView);
                            }
                        }).addBannerLifecycleObserver(HomeFragment.this)
                                .setIndicator(new CircleIndicator(mContext));
                        mBanner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(Object data, int position) {
                                // Only ads whose type is the string "1" open a goods page;
                                // position indexes home, the same list given to the banner
                                // adapter.
                                if (TextUtils.equals(home.get(position).getType(), "1")) {
                                    Bundle bundle = new Bundle();
                                    System.out.println("banner id :" + home.get(position).getGoodsId());
                                    bundle.putLong("key_id", home.get(position).getGoodsId());
                                    bundle.putLong("goodsType", home.get(position).getGoodsType());
                                    startNewActivity(GoodsDetailsActivity.class, bundle);
                                }
                            }
                        });
                    }

                    @Override
                    protected void onFailed(ErrorBean bean) {

                    }
                });
    }
}
