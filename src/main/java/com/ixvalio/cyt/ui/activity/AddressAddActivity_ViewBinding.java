/*
 * Connects AddressAddActivity's layout to its fields and clicks. The constructor finds each
 * required view by id, stores it into the activity's fields, and routes both iv_city and btn_save
 * to onViewClicked through debouncing listeners. unbind undoes all of it. The two clickable views
 * are kept in fields so unbind can detach their listeners.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

public class AddressAddActivity_ViewBinding implements Unbinder {
  private AddressAddActivity target;

  private View ivCityView;
  private View btnSaveView;

  public AddressAddActivity_ViewBinding(AddressAddActivity activity) {
    // Searches from the window's decor view, so the layout must already be set on the activity
    // when this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  public AddressAddActivity_ViewBinding(final AddressAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the field name in its message if the id is absent or the
    // view has another type.
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mEtTel'", EditText.class);
    target.mEtPostalCode = Utils.findRequiredViewAsType(source, R.id.et_postal_code, "field 'mEtPostalCode'", EditText.class);
    target.mEtCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'mEtCity'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    target.mCbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'mCbDefault'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_city, "method 'onViewClicked'");
    ivCityView = view;
    // The debouncing listener drops rapid repeat clicks, which keeps a double tap on save from
    // sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressAddActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNtb = null;
    target.mEtName = null;
    target.mEtTel = null;
    target.mEtPostalCode = null;
    target.mEtCity = null;
    target.mEtAddress = null;
    target.mCbDefault = null;

    // Removing the listeners drops their captured reference to the activity along with the views.
    ivCityView.setOnClickListener(null);
    ivCityView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
