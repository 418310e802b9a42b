/*
 * Connects MineFragment's view fields and click handling to an inflated layout. The constructor
 * looks up 23 required view ids under the given root and stores 15 of them in the fragment's
 * fields. It attaches a debouncing click listener to 18 of them, and every listener forwards to
 * the single target.onViewClicked(View) handler. The 18 clickable views are also kept in this
 * object's own fields so unbind() can later detach their listeners. The constructor must run
 * before the fragment reads any bound field, and unbind() may run only once, after which the
 * fragment's fields are null again.
 */
package com.ixvalio.cyt.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private MineFragment target;

  /**
   * Each of the 18 View fields below holds one clickable view so unbind() can remove its listener;
   * views bound only as display fields need no such reference.
   */
  private View ivMsgView;

  private View ivSettingView;

  private View llHistoryView;

  private View llCollectView;

  private View tvToBeConfirmedView;

  private View tvToBeDeliveredView;

  private View tvShippedView;

  private View tvOverView;

  private View tvCancelView;

  private View tvIntegralView;

  private View ivUserView;

  private View tvAllOrderView;

  private View tvAuthView;

  private View tvAddressView;

  private View tvFeedBackView;

  private View tvSaleTipsView;

  private View tvIntegralCenterView;

  private View tvPatientManagerView;

  /**
   * Every lookup throws if the id is missing under source or the found view is not of the
   * requested class. A layout change that drops or retypes any of these ids therefore fails here
   * at bind time rather than at first use.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is assigned, stored into the matching field, and given a
    // listener before the next lookup overwrites it.
    View view;
    // The description string only feeds the exception message when iv_msg is absent, naming the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'mIvMsg' and method 'onViewClicked'");
    target.mIvMsg = Utils.castView(view, R.id.iv_msg, "field 'mIvMsg'", ImageView.class);
    ivMsgView = view;
    // All listeners call the same onViewClicked(View), so the fragment must tell sources apart by
    // the view passed in, for example by its id. The anonymous listener captures target, so the
    // view keeps the fragment reachable until unbind() clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onViewClicked'");
    target.mIvSetting = Utils.castView(view, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are assigned straight to the fragment with a typed lookup and get no
    // listener. No reference is kept here because unbind() only has to null the fragment field.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'mTvAuthStatus'", TextView.class);
    target.mTvHistoryNum = Utils.findRequiredViewAsType(source, R.id.tv_history_num, "field 'mTvHistoryNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_history, "field 'mLlHistory' and method 'onViewClicked'");
    target.mLlHistory = Utils.castView(view, R.id.ll_history, "field 'mLlHistory'", LinearLayout.class);
    llHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'mTvCollectNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'mLlCollect' and method 'onViewClicked'");
    target.mLlCollect = Utils.castView(view, R.id.ll_collect, "field 'mLlCollect'", LinearLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_be_confirmed, "field 'mTvToBeConfirmed' and method 'onViewClicked'");
    target.mTvToBeConfirmed = Utils.castView(view, R.id.tv_to_be_confirmed, "field 'mTvToBeConfirmed'", TextView.class);
    tvToBeConfirmedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_be_delivered, "field 'mTvToBeDelivered' and method 'onViewClicked'");
    target.mTvToBeDelivered = Utils.castView(view, R.id.tv_to_be_delivered, "field 'mTvToBeDelivered'", TextView.class);
    tvToBeDeliveredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shipped, "field 'mTvShipped' and method 'onViewClicked'");
    target.mTvShipped = Utils.castView(view, R.id.tv_shipped, "field 'mTvShipped'", TextView.class);
    tvShippedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_over, "field 'mTvOver' and method 'onViewClicked'");
    target.mTvOver = Utils.castView(view, R.id.tv_over, "field 'mTvOver'", TextView.class);
    tvOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_integral, "field 'mTvIntegral' and method 'onViewClicked'");
    target.mTvIntegral = Utils.castView(view, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
    tvIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views are click-only: the fragment gets no field for them, and the kept
    // reference exists solely for listener removal in unbind().
    view = Utils.findRequiredView(source, R.id.iv_user, "method 'onViewClicked'");
    ivUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_order, "method 'onViewClicked'");
    tvAllOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth, "method 'onViewClicked'");
    tvAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "method 'onViewClicked'");
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feed_back, "method 'onViewClicked'");
    tvFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sale_tips, "method 'onViewClicked'");
    tvSaleTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_integral_center, "method 'onViewClicked'");
    tvIntegralCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_patient_manager, "method 'onViewClicked'");
    tvPatientManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reverses the constructor: nulls the 15 fragment fields, then removes the listener from each of
   * the 18 kept views and drops the reference.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so a repeated call hits the check above instead of
    // dereferencing view fields that were already nulled.
    this.target = null;

    // Only the 15 fields the constructor assigned are reset; click-only views such as iv_user
    // never had a fragment field.
    target.mIvMsg = null;
    target.mIvSetting = null;
    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvAuthStatus = null;
    target.mTvHistoryNum = null;
    target.mLlHistory = null;
    target.mTvCollectNum = null;
    target.mLlCollect = null;
    target.mTvToBeConfirmed = null;
    target.mTvToBeDelivered = null;
    target.mTvShipped = null;
    target.mTvOver = null;
    target.mTvCancel = null;
    target.mTvIntegral = null;

    // Setting the listener to null drops the anonymous listener that holds the fragment, so a view
    // that outlives the fragment no longer keeps it in memory. The reference itself is then nulled
    // for the same reason.
    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    llHistoryView.setOnClickListener(null);
    llHistoryView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    tvToBeConfirmedView.setOnClickListener(null);
    tvToBeConfirmedView = null;
    tvToBeDeliveredView.setOnClickListener(null);
    tvToBeDeliveredView = null;
    tvShippedView.setOnClickListener(null);
    tvShippedView = null;
    tvOverView.setOnClickListener(null);
    tvOverView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvIntegralView.setOnClickListener(null);
    tvIntegralView = null;
    ivUserView.setOnClickListener(null);
    ivUserView = null;
    tvAllOrderView.setOnClickListener(null);
    tvAllOrderView = null;
    tvAuthView.setOnClickListener(null);
    tvAuthView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvFeedBackView.setOnClickListener(null);
    tvFeedBackView = null;
    tvSaleTipsView.setOnClickListener(null);
    tvSaleTipsView = null;
    tvIntegralCenterView.setOnClickListener(null);
    tvIntegralCenterView = null;
    tvPatientManagerView.setOnClickListener(null);
    tvPatientManagerView = null;
  }
}
