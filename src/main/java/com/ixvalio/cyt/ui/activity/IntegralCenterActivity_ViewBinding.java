/*
 * Connects the points-centre screen to its layout: it finds each required view by id, assigns it
 * to the activity's matching field and forwards clicks on the rules, details, more-points and note
 * views to onViewClicked. The clickable views are kept in fields so unbind can remove their
 * listeners and clear every reference the activity holds.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class IntegralCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used to detect a second unbind.
   */
  private IntegralCenterActivity target;

  private View viewRule;

  private View viewIntegralDetails;

  private View viewMoreIntegral;

  private View viewNote;

  /**
   * Uses the window's decor view as the root for all id lookups.
   */
  public IntegralCenterActivity_ViewBinding(IntegralCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntegralCenterActivity_ViewBinding(final IntegralCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    // tv_rule is both a field and a click target, so the found view is cast for the field and kept
    // for its listener.
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'mTvRule' and method 'onViewClicked'");
    target.mTvRule = Utils.castView(view, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    viewRule = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding them to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_integral_details, "field 'mTvIntegralDetails' and method 'onViewClicked'");
    target.mTvIntegralDetails = Utils.castView(view, R.id.tv_integral_details, "field 'mTvIntegralDetails'", TextView.class);
    viewIntegralDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_integral, "field 'mTvMoreIntegral' and method 'onViewClicked'");
    target.mTvMoreIntegral = Utils.castView(view, R.id.tv_more_integral, "field 'mTvMoreIntegral'", TextView.class);
    viewMoreIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvEarn = Utils.findRequiredViewAsType(source, R.id.rv_earn, "field 'mRvEarn'", RecyclerView.class);
    target.mIrc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'mIrc'", IRecyclerView.class);
    // tv_note is wired only for clicks and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_note, "method 'onViewClicked'");
    viewNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntegralCenterActivity target = this.target;
    // A second unbind throws instead of silently clearing state again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mTvRule = null;
    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvIntegral = null;
    target.mTvIntegralDetails = null;
    target.mTvMoreIntegral = null;
    target.mRvEarn = null;
    target.mIrc = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    viewRule.setOnClickListener(null);
    viewRule = null;
    viewIntegralDetails.setOnClickListener(null);
    viewIntegralDetails = null;
    viewMoreIntegral.setOnClickListener(null);
    viewMoreIntegral = null;
    viewNote.setOnClickListener(null);
    viewNote = null;
  }
}
