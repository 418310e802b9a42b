/*
 * Binds SearchActivity's fields and click handlers to views in its layout, and undoes that on
 * unbind. The constructor looks up each id under the given root and assigns the six view fields.
 * It routes clicks on img_back, iv_clear, iv_clear_record and tv_search to onViewClicked through
 * debouncing listeners, keeping those four views so unbind can detach them. unbind may be called
 * once; afterwards the activity's view fields are null.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View viewImgBack;

  private View viewIvClear;

  private View viewIvClearRecord;

  private View viewTvSearch;

  /**
   * Uses the window's decor view as root, so the content view must already be set.
   */
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    viewImgBack = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until a posted reset
    // runs, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditQuery = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'mEditQuery'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlSearchRecords = Utils.findRequiredViewAsType(source, R.id.fl_search_records, "field 'mFlSearchRecords'", TagFlowLayout.class);
    target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLlHistory'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // iv_clear_record and tv_search have no field in the activity; only the listener is bound, and
    // the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_clear_record, "method 'onViewClicked'");
    viewIvClearRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target first so a second call throws, then nulls the activity's view fields and removes
   * the four click listeners so the views no longer reference the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mEditQuery = null;
    target.mIvClear = null;
    target.mFlSearchRecords = null;
    target.mLlHistory = null;
    target.mRv = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewIvClearRecord.setOnClickListener(null);
    viewIvClearRecord = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
