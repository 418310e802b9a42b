/*
 * Looks up the fragment's bound views by ID in the inflated layout, assigns them to its fields,
 * and wires the confirm button to onViewClicked. unbind reverses this once by clearing the fields
 * and the button listener. A second call to unbind throws IllegalStateException.
 */
package com.ixvalio.cyt.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view after the fragment's
   * mBtnSure field has been set to null.
   */
  private View sureView;

  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", IRecyclerView.class);
    target.mCbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'mCbAll'", AppCompatCheckBox.class);
    target.tvPriceTag = Utils.findRequiredViewAsType(source, R.id.tv_price_tag, "field 'tvPriceTag'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    // The button view is found once and used both for the field and for the listener. A missing ID
    // throws with the quoted description.
    View view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", Button.class);
    sureView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive too soon after an accepted
    // one, before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mRv = null;
    target.mCbAll = null;
    target.tvPriceTag = null;
    target.mTvTotalPrice = null;
    target.mBtnSure = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
