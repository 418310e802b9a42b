/*
 * Connects OrderDetailsActivity's annotated view fields and its onViewClicked method to views in a
 * layout. The constructor looks up each id under the source view, checks its type and assigns it
 * to the activity. The seven clickable views get a debouncing listener that forwards to
 * onViewClicked, and each is kept in a field so unbind can detach it later. unbind may run only
 * once: it drops the target, clears every view field on the activity and removes the listeners,
 * and a second call throws IllegalStateException.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private OrderDetailsActivity target;

  /**
   * These fields keep the clickable views only so unbind can remove their listeners.
   */
  private View llLogisticsView;

  private View btnCancelView;

  private View btnLogisticsView;

  private View btnSureView;

  private View btnBuyView;

  private View ivCloseTipsView;

  private View tvShopView;

  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // With no source given, lookups search the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and
    // uses the quoted description in the error message.
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_status2, "field 'mTvStatus2'", TextView.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    target.mLlStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'mLlStatus'", LinearLayout.class);
    target.mTvLogisticsStatus = Utils.findRequiredViewAsType(source, R.id.tv_logistics_status, "field 'mTvLogisticsStatus'", TextView.class);
    target.mTvLogisticsTime = Utils.findRequiredViewAsType(source, R.id.tv_logistics_time, "field 'mTvLogisticsTime'", TextView.class);
    // Views that are both a field and a click target are looked up once with findRequiredView,
    // then cast for the field, so one view serves both bindings.
    view = Utils.findRequiredView(source, R.id.ll_logistics, "field 'mLlLogistics' and method 'onViewClicked'");
    target.mLlLogistics = Utils.castView(view, R.id.ll_logistics, "field 'mLlLogistics'", LinearLayout.class);
    llLogisticsView = view;
    // The debouncing listener drops rapid repeat clicks and passes the view on to onViewClicked,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTvTel'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shop, "field 'mTvShop' and method 'onViewClicked'");
    target.mTvShop = Utils.castView(view, R.id.tv_shop, "field 'mTvShop'", TextView.class);
    tvShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logistics, "field 'mBtnLogistics' and method 'onViewClicked'");
    target.mBtnLogistics = Utils.castView(view, R.id.btn_logistics, "field 'mBtnLogistics'", Button.class);
    btnLogisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'onViewClicked'");
    target.mBtnBuy = Utils.castView(view, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'mLlTips'", LinearLayout.class);
    // The tips close icon has a click binding but no field, so only the stored view is kept.
    view = Utils.findRequiredView(source, R.id.iv_close_tips, "method 'onViewClicked'");
    ivCloseTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // Guards against a second unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so any later unbind call hits the guard above.
    this.target = null;

    // Clearing the activity's fields leaves no references to the layout's views after unbinding.
    target.mNtb = null;
    target.mTvStatus = null;
    target.mTvStatus2 = null;
    target.mIvStatus = null;
    target.mLlStatus = null;
    target.mTvLogisticsStatus = null;
    target.mTvLogisticsTime = null;
    target.mLlLogistics = null;
    target.mTvName = null;
    target.mTvTel = null;
    target.mTvAddress = null;
    target.mTvShop = null;
    target.mRv = null;
    target.mTvId = null;
    target.mTvTime = null;
    target.mTvPrice = null;
    target.mBtnCancel = null;
    target.mBtnLogistics = null;
    target.mBtnSure = null;
    target.mBtnBuy = null;
    target.mLlTips = null;

    // Listeners are removed because each one holds the activity. Clearing them stops the views
    // from keeping it reachable.
    llLogisticsView.setOnClickListener(null);
    llLogisticsView = null;
    tvShopView.setOnClickListener(null);
    tvShopView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnLogisticsView.setOnClickListener(null);
    btnLogisticsView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    ivCloseTipsView.setOnClickListener(null);
    ivCloseTipsView = null;
  }
}
