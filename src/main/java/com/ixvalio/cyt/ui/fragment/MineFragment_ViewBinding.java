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

/**
 * Binds the views of MineFragment to its fields and click handler. Every looked-up view is
 * required, so a layout missing any of these ids fails here with an exception instead of leaving a
 * field null.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each of these fields keeps one clicked view so unbind can detach its listener. Some of these
   * views have no field on the target, so this is the only reference to them.
   */
  private View view7f08011c;

  private View view7f080120;

  private View view7f080146;

  private View view7f080140;

  private View view7f0802c0;

  private View view7f0802c1;

  private View view7f0802a7;

  private View view7f080295;

  private View view7f080255;

  private View view7f080271;

  private View view7f080126;

  private View view7f08024d;

  private View view7f08024e;

  private View view7f08024c;

  private View view7f080266;

  private View view7f0802a2;

  private View view7f080272;

  private View view7f080296;

  /**
   * Lookup order matters only for which missing id is reported first. Every clickable view is
   * wired to the same target.onViewClicked(v), so that method must tell views apart by v's id.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the error message when the id is missing or has the
    // wrong type; it does not affect the binding.
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'mIvMsg' and method 'onViewClicked'");
    target.mIvMsg = Utils.castView(view, R.id.iv_msg, "field 'mIvMsg'", ImageView.class);
    view7f08011c = view;
    // DebouncingOnClickListener drops a click that arrives while one already dispatched is
    // pending, so a fast double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onViewClicked'");
    target.mIvSetting = Utils.castView(view, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    view7f080120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are looked up and cast in one step and get no listener, so unbind only
    // needs to null their fields.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'mTvAuthStatus'", TextView.class);
    target.mTvHistoryNum = Utils.findRequiredViewAsType(source, R.id.tv_history_num, "field 'mTvHistoryNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_history, "field 'mLlHistory' and method 'onViewClicked'");
    target.mLlHistory = Utils.castView(view, R.id.ll_history, "field 'mLlHistory'", LinearLayout.class);
    view7f080146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'mTvCollectNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'mLlCollect' and method 'onViewClicked'");
    target.mLlCollect = Utils.castView(view, R.id.ll_collect, "field 'mLlCollect'", LinearLayout.class);
    view7f080140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_be_confirmed, "field 'mTvToBeConfirmed' and method 'onViewClicked'");
    target.mTvToBeConfirmed = Utils.castView(view, R.id.tv_to_be_confirmed, "field 'mTvToBeConfirmed'", TextView.class);
    view7f0802c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_be_delivered, "field 'mTvToBeDelivered' and method 'onViewClicked'");
    target.mTvToBeDelivered = Utils.castView(view, R.id.tv_to_be_delivered, "field 'mTvToBeDelivered'", TextView.class);
    view7f0802c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shipped, "field 'mTvShipped' and method 'onViewClicked'");
    target.mTvShipped = Utils.castView(view, R.id.tv_shipped, "field 'mTvShipped'", TextView.class);
    view7f0802a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_over, "field 'mTvOver' and method 'onViewClicked'");
    target.mTvOver = Utils.castView(view, R.id.tv_over, "field 'mTvOver'", TextView.class);
    view7f080295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view7f080255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_integral, "field 'mTvIntegral' and method 'onViewClicked'");
    target.mTvIntegral = Utils.castView(view, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
    view7f080271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views are click targets only. The fragment has no field for them, so the
    // stored reference is the sole handle for clearing their listener.
    view = Utils.findRequiredView(source, R.id.iv_user, "method 'onViewClicked'");
    view7f080126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_order, "method 'onViewClicked'");
    view7f08024d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth, "method 'onViewClicked'");
    view7f08024e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "method 'onViewClicked'");
    view7f08024c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feed_back, "method 'onViewClicked'");
    view7f080266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sale_tips, "method 'onViewClicked'");
    view7f0802a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_integral_center, "method 'onViewClicked'");
    view7f080272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_patient_manager, "method 'onViewClicked'");
    view7f080296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * May be called only once. A second call throws because target has already been cleared.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated call fails fast instead of touching
    // views that were already released.
    this.target = null;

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

    // Listeners are removed before the references are dropped. This way the views, which can
    // outlive this object, no longer hold the anonymous listeners that capture the fragment.
    view7f08011c.setOnClickListener(null);
    view7f08011c = null;
    view7f080120.setOnClickListener(null);
    view7f080120 = null;
    view7f080146.setOnClickListener(null);
    view7f080146 = null;
    view7f080140.setOnClickListener(null);
    view7f080140 = null;
    view7f0802c0.setOnClickListener(null);
    view7f0802c0 = null;
    view7f0802c1.setOnClickListener(null);
    view7f0802c1 = null;
    view7f0802a7.setOnClickListener(null);
    view7f0802a7 = null;
    view7f080295.setOnClickListener(null);
    view7f080295 = null;
    view7f080255.setOnClickListener(null);
    view7f080255 = null;
    view7f080271.setOnClickListener(null);
    view7f080271 = null;
    view7f080126.setOnClickListener(null);
    view7f080126 = null;
    view7f08024d.setOnClickListener(null);
    view7f08024d = null;
    view7f08024e.setOnClickListener(null);
    view7f08024e = null;
    view7f08024c.setOnClickListener(null);
    view7f08024c = null;
    view7f080266.setOnClickListener(null);
    view7f080266 = null;
    view7f0802a2.setOnClickListener(null);
    view7f0802a2 = null;
    view7f080272.setOnClickListener(null);
    view7f080272 = null;
    view7f080296.setOnClickListener(null);
    view7f080296 = null;
  }
}
