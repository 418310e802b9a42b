/*
 * Shows three tiles that each open another screen: patient creation, patient management, and a
 * tutorial page shown in GoodsDetailsActivity. Each tap first goes through App.isFastClick and is
 * dropped when that returns true.
 */
package com.ixvalio.cyt.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.App;
import com.ixvalio.cyt.base.fragment.BaseFragment;
import com.ixvalio.cyt.ui.activity.GoodsDetailsActivity;
import com.ixvalio.cyt.ui.activity.part.PatientBuildActivity;
import com.ixvalio.cyt.ui.activity.part.PatientManagerActivity;

/**
 * 尿检
 */
public class CheckFragment extends BaseFragment {

    @BindView(R.id.rl_fragment_check_new)
    RelativeLayout rlNew;
    @BindView(R.id.rl_fragment_check_follow)
    RelativeLayout rlFollow;
    @BindView(R.id.rl_fragment_check_teach)
    RelativeLayout rlTeach;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        rlNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(App.isFastClick()){
                    return;
                }
                // PatientBuildActivity is started with no extras.
                Intent intent = new Intent(getActivity(), PatientBuildActivity.class);
                startActivity(intent);
            }
        });

        rlFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(App.isFastClick()){
                    return;
                }
                // Opens PatientManagerActivity with no extras; the static isFormCenter flag that
                // PatientManagerAdapter reads is not changed here.
                Intent intent = new Intent(getActivity(), PatientManagerActivity.class);
                startActivity(intent);
            }
        });
        rlTeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(App.isFastClick()){
                    return;
                }
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                // The tutorial is passed as a relative path under "url" together with isTeach set
                // to true; no host part is added here.
                intent.putExtra("isTeach", true);
                intent.putExtra("url", "cyt-goods/cp/cyt-web/html/tutorial.html");
                // Started through the host activity, unlike the other two tiles, which call the
                // fragment's own startActivity.
                getActivity().startActivity(intent);
            }
        });
    }

}
