/*
 * Binds an AuthActivity to the views in its layout. The constructor looks up each required view by
 * resource id and stores it in the activity's matching field. Every tappable view gets a debounced
 * click listener that forwards to the activity's single onViewClicked(View) handler. The binder
 * keeps the activity in target and each listened-to view in its own field, so unbind() can later
 * null the activity's fields, detach every listener and drop all references. Binding must happen
 * once the views exist, and unbind() may run only once; a second call throws.
 */
package com.ixvalio.cyt.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.ui.view.NormalTitleBar;

/**
 * Implements ButterKnife's Unbinder, so the activity can hold this object and release its views
 * through unbind() when they are no longer needed.
 */
public class AuthActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set in the constructor and nulled first thing in unbind(), and a
   * null value is how a repeated unbind() is detected.
   */
  private AuthActivity target;

  /**
   * Each ...ClickView field keeps the exact view that received a listener, because unbind() must
   * detach that listener from the same instance. By the time unbind() reaches the listeners, it
   * has already nulled the activity's own fields, so it cannot use those.
   */
  private View etNameClickView;

  private View tvAddressClickView;

  private View ivIdentityCardUpClickView;

  private View ivDelIdentityCardUpClickView;

  private View ivIdentityCardDownClickView;

  private View ivDelIdentityCardDownClickView;

  private View tvIdentityCardDateClickView;

  private View ivBusinessClickView;

  private View ivDelBusinessClickView;

  private View tvBusinessDateClickView;

  private View ivShopBusinessClickView;

  private View ivDelShopBusinessClickView;

  private View tvShopBusinessDateClickView;

  private View ivOperateBusinessClickView;

  private View ivDelOperateBusinessClickView;

  private View tvOperateBusinessDateClickView;

  private View ivFoodBusinessClickView;

  private View ivDelFoodBusinessClickView;

  private View tvFoodBusinessDateClickView;

  private View ivMachineBusinessClickView;

  private View ivDelMachineBusinessClickView;

  private View tvMachineBusinessDateClickView;

  /**
   * These last three click views have no matching activity field, so the binder finds them again
   * only through qualClickView, delQualClickView and tipsClickView.
   */
  private View qualClickView;

  private View delQualClickView;

  private View tipsClickView;

  /**
   * Convenience constructor that binds against the activity's whole window.
   */
  public AuthActivity_ViewBinding(AuthActivity target) {
    // The decor view is the root of the window, so every id in the content layout is reachable
    // from it. If the content view has not been set yet, the first required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds target against the views under source, in the order written. A missing id, or a view of
   * the wrong class, throws at that step. Fields bound earlier in the list stay set and later ones
   * stay unset.
   */
  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    // Stored first so unbind() can reach the activity. The listeners below capture the final
    // parameter target directly rather than reading this field.
    this.target = target;

    // Reused scratch reference. Each clickable view is fetched into it once, then both cast into
    // the activity's field and kept in a ClickView field, so both hold the same instance.
    View view;
    // findRequiredViewAsType throws when R.id.ntb is absent under source or is not a
    // NormalTitleBar. The quoted text only names the binding in that error message.
    target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
    target.snType = Utils.findRequiredViewAsType(source, R.id.sn_type, "field 'snType'", Spinner.class);
    // Fetched as a plain View first because this one instance needs a typed activity field as well
    // as a click listener. The description names both, so an error says which binding failed.
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onViewClicked'");
    // castView checks the class here. A layout that declares et_name as something other than an
    // EditText fails at bind time rather than at first use in the activity.
    target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
    etNameClickView = view;
    // DebouncingOnClickListener delivers a click to doClick only while clicks are enabled. That
    // flag is shared by all such listeners and is turned back on by a message posted to the main
    // thread. A quick double tap, or two bound views tapped in the same moment, therefore reaches
    // the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view in this binder calls the same onViewClicked and passes itself. The
        // activity must tell them apart by id: for example, a tap on iv_del_business arrives with
        // p0.getId() equal to R.id.iv_del_business.
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only. No listener is set, so taps on the phone field never reach
    // onViewClicked.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Destination and unit name are likewise plain fields with no click routing.
    target.etDestination = Utils.findRequiredViewAsType(source, R.id.et_destination, "field 'etDestination'", EditText.class);
    target.etUnitName = Utils.findRequiredViewAsType(source, R.id.et_unit_name, "field 'etUnitName'", EditText.class);
    // Each identity-card side repeats one pattern: a clickable image, a text view beside it, and a
    // clickable delete image, all routed to onViewClicked. The down side repeats this with its own
    // ids.
    view = Utils.findRequiredView(source, R.id.iv_identity_card_up, "field 'ivIdentityCardUp' and method 'onViewClicked'");
    target.ivIdentityCardUp = Utils.castView(view, R.id.iv_identity_card_up, "field 'ivIdentityCardUp'", ImageView.class);
    ivIdentityCardUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIdentityCardUp = Utils.findRequiredViewAsType(source, R.id.tv_identity_card_up, "field 'tvIdentityCardUp'", TextView.class);
    // The delete image is a separate view with its own id, so onViewClicked can handle removal
    // apart from the tap on the image above it.
    view = Utils.findRequiredView(source, R.id.iv_del_identity_card_up, "field 'ivDelIdentityCardUp' and method 'onViewClicked'");
    target.ivDelIdentityCardUp = Utils.castView(view, R.id.iv_del_identity_card_up, "field 'ivDelIdentityCardUp'", ImageView.class);
    ivDelIdentityCardUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_identity_card_down, "field 'ivIdentityCardDown' and method 'onViewClicked'");
    target.ivIdentityCardDown = Utils.castView(view, R.id.iv_identity_card_down, "field 'ivIdentityCardDown'", ImageView.class);
    ivIdentityCardDownClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIdentityCardDown = Utils.findRequiredViewAsType(source, R.id.tv_identity_card_down, "field 'tvIdentityCardDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_del_identity_card_down, "field 'ivDelIdentityCardDown' and method 'onViewClicked'");
    target.ivDelIdentityCardDown = Utils.castView(view, R.id.iv_del_identity_card_down, "field 'ivDelIdentityCardDown'", ImageView.class);
    ivDelIdentityCardDownClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The date text is clickable, unlike the other text views here, so a tap on it goes through
    // onViewClicked just like the image taps.
    view = Utils.findRequiredView(source, R.id.tv_identity_card_date, "field 'tvIdentityCardDate' and method 'onViewClicked'");
    target.tvIdentityCardDate = Utils.castView(view, R.id.tv_identity_card_date, "field 'tvIdentityCardDate'", TextView.class);
    tvIdentityCardDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Check boxes are bound without listeners, so toggling one does not pass through onViewClicked
    // or through this binder at all.
    target.cbIdentity = Utils.findRequiredViewAsType(source, R.id.cb_identity, "field 'cbIdentity'", CheckBox.class);
    // The two LinearLayouts are bound for the activity's own use. Nothing here makes them
    // clickable.
    target.llDoctor = Utils.findRequiredViewAsType(source, R.id.ll_doctor, "field 'llDoctor'", LinearLayout.class);
    // From here the same group (image, text, delete image, clickable date, check box) repeats for
    // the business, shop, operate, food and machine sections, each with its own ids. Adding a
    // section means adding its lookups here, its ClickView fields, and the matching null-outs and
    // listener removals in unbind().
    view = Utils.findRequiredView(source, R.id.iv_business, "field 'ivBusiness' and method 'onViewClicked'");
    target.ivBusiness = Utils.castView(view, R.id.iv_business, "field 'ivBusiness'", ImageView.class);
    ivBusinessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_del_business, "field 'ivDelBusiness' and method 'onViewClicked'");
    target.ivDelBusiness = Utils.castView(view, R.id.iv_del_business, "field 'ivDelBusiness'", ImageView.class);
    ivDelBusinessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_business_date, "field 'tvBusinessDate' and method 'onViewClicked'");
    target.tvBusinessDate = Utils.castView(view, R.id.tv_business_date, "field 'tvBusinessDate'", TextView.class);
    tvBusinessDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbBusiness = Utils.findRequiredViewAsType(source, R.id.cb_business, "field 'cbBusiness'", CheckBox.class);
    // The shop layout opens a run of sections that share the group pattern, so a mistyped id in
    // any of them throws with that field's name in the message.
    target.llShop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_shop_business, "field 'ivShopBusiness' and method 'onViewClicked'");
    target.ivShopBusiness = Utils.castView(view, R.id.iv_shop_business, "field 'ivShopBusiness'", ImageView.class);
    ivShopBusinessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShopBusiness = Utils.findRequiredViewAsType(source, R.id.tv_shop_business, "field 'tvShopBusiness'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_del_shop_business, "field 'ivDelShopBusiness' and method 'onViewClicked'");
    target.ivDelShopBusiness = Utils.castView(view, R.id.iv_del_shop_business, "field 'ivDelShopBusiness'", ImageView.class);
    ivDelShopBusinessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_business_date, "field 'tvShopBusinessDate' and method 'onViewClicked'");
    target.tvShopBusinessDate = Utils.castView(view, R.id.tv_shop_business_date, "field 'tvShopBusinessDate'", TextView.class);
    tvShopBusinessDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Note that the check box closes each section and precedes the next section's image, so
    // reordering these blocks changes only the order of lookups, not the result.
    target.cbShopBusiness = Utils.findRequiredViewAsType(source, R.id.cb_shop_business, "field 'cbShopBusiness'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_operate_business, "field 'ivOperateBusiness' and method 'onViewClicked'");
    target.ivOperateBusiness = Utils.castView(view, R.id.iv_operate_business, "field 'ivOperateBusiness'", ImageView.class);
    ivOperateBusinessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOperateBusiness = Utils.findRequiredViewAsType(source, R.id.tv_operate_business, "field 'tvOperateBusiness'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_del_operate_business, "field 'ivDelOperateBusiness' and method 'onViewClicked'");
    target.ivDelOperateBusiness = Utils.castView(view, R.id.iv_del_operate_business, "field 'ivDelOperateBusiness'", ImageView.class);
    ivDelOperateBusinessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_business_date, "field 'tvOperateBusinessDate' and method 'onViewClicked'");
    target.tvOperateBusinessDate = Utils.castView(view, R.id.tv_operate_business_date, "field 'tvOperateBusinessDate'", TextView.class);
    tvOperateBusinessDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbOperateBusiness = Utils.findRequiredViewAsType(source, R.id.cb_operate_business, "field 'cbOperateBusiness'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_food_business, "field 'ivFoodBusiness' and method 'onViewClicked'");
    target.ivFoodBusiness = Utils.castView(view, R.id.iv_food_business, "field 'ivFoodBusiness'", ImageView.class);
    ivFoodBusinessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFoodBusiness = Utils.findRequiredViewAsType(source, R.id.tv_food_business, "field 'tvFoodBusiness'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_del_food_business, "field 'ivDelFoodBusiness' and method 'onViewClicked'");
    target.ivDelFoodBusiness = Utils.castView(view, R.id.iv_del_food_business, "field 'ivDelFoodBusiness'", ImageView.class);
    ivDelFoodBusinessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_food_business_date, "field 'tvFoodBusinessDate' and method 'onViewClicked'");
    target.tvFoodBusinessDate = Utils.castView(view, R.id.tv_food_business_date, "field 'tvFoodBusinessDate'", TextView.class);
    tvFoodBusinessDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbFoodBusiness = Utils.findRequiredViewAsType(source, R.id.cb_food_business, "field 'cbFoodBusiness'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_machine_business, "field 'ivMachineBusiness' and method 'onViewClicked'");
    target.ivMachineBusiness = Utils.castView(view, R.id.iv_machine_business, "field 'ivMachineBusiness'", ImageView.class);
    ivMachineBusinessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMachineBusiness = Utils.findRequiredViewAsType(source, R.id.tv_machine_business, "field 'tvMachineBusiness'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_del_machine_business, "field 'ivDelMachineBusiness' and method 'onViewClicked'");
    target.ivDelMachineBusiness = Utils.castView(view, R.id.iv_del_machine_business, "field 'ivDelMachineBusiness'", ImageView.class);
    ivDelMachineBusinessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_machine_business_date, "field 'tvMachineBusinessDate' and method 'onViewClicked'");
    target.tvMachineBusinessDate = Utils.castView(view, R.id.tv_machine_business_date, "field 'tvMachineBusinessDate'", TextView.class);
    tvMachineBusinessDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbMachineBusiness = Utils.findRequiredViewAsType(source, R.id.cb_machine_business, "field 'cbMachineBusiness'", CheckBox.class);
    // The list and the frame are bound as fields only. Clicks on items inside the RecyclerView are
    // not routed through this binder.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // mFlQual is bound as a field only. The tappable images iv_qual and iv_del_qual are looked up
    // separately below and are not read through this field.
    target.mFlQual = Utils.findRequiredViewAsType(source, R.id.fl_qual, "field 'mFlQual'", FrameLayout.class);
    // Only a listener is attached here. iv_qual has no activity field, so the description mentions
    // just the method, and the view is kept only in qualClickView.
    view = Utils.findRequiredView(source, R.id.iv_qual, "method 'onViewClicked'");
    qualClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern for the delete image beside iv_qual: a listener and a ClickView field, but no
    // activity field.
    view = Utils.findRequiredView(source, R.id.iv_del_qual, "method 'onViewClicked'");
    delQualClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tips image follows the same pattern; its clicks also land in onViewClicked and are told
    // apart there by R.id.iv_tips.
    view = Utils.findRequiredView(source, R.id.iv_tips, "method 'onViewClicked'");
    tipsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor. It nulls every view field in the activity, then removes each
   * listener and drops each kept view. After that, no listener stays on a view holding the
   * activity, and the binder holds no views.
   */
  @Override
  public void unbind() {
    // Local copy, so the method can keep writing the activity's fields after this.target has been
    // cleared.
    AuthActivity target = this.target;
    // A second unbind() fails here with a clear message, instead of reaching the already-nulled
    // click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even if a later step throws, the binder is already marked
    // unbound.
    this.target = null;

    // After this block, activity code that touches these fields sees null, so any such use after
    // unbind() must check first.
    target.mNtb = null;
    target.snType = null;
    target.etName = null;
    target.etPhone = null;
    target.tvAddress = null;
    target.etDestination = null;
    target.etUnitName = null;
    target.ivIdentityCardUp = null;
    target.tvIdentityCardUp = null;
    target.ivDelIdentityCardUp = null;
    target.ivIdentityCardDown = null;
    target.tvIdentityCardDown = null;
    target.ivDelIdentityCardDown = null;
    target.tvIdentityCardDate = null;
    target.cbIdentity = null;
    target.llDoctor = null;
    target.ivBusiness = null;
    target.tvBusiness = null;
    target.ivDelBusiness = null;
    target.tvBusinessDate = null;
    target.cbBusiness = null;
    target.llShop = null;
    target.ivShopBusiness = null;
    target.tvShopBusiness = null;
    target.ivDelShopBusiness = null;
    target.tvShopBusinessDate = null;
    target.cbShopBusiness = null;
    target.ivOperateBusiness = null;
    target.tvOperateBusiness = null;
    target.ivDelOperateBusiness = null;
    target.tvOperateBusinessDate = null;
    target.cbOperateBusiness = null;
    target.ivFoodBusiness = null;
    target.tvFoodBusiness = null;
    target.ivDelFoodBusiness = null;
    target.tvFoodBusinessDate = null;
    target.cbFoodBusiness = null;
    target.ivMachineBusiness = null;
    target.tvMachineBusiness = null;
    target.ivDelMachineBusiness = null;
    target.tvMachineBusinessDate = null;
    target.cbMachineBusiness = null;
    target.mRv = null;
    target.mFlQual = null;

    // Passing null removes the listener object, which captured target. Nulling the field then
    // releases the view from this binder. Both steps are repeated for each ClickView field below.
    etNameClickView.setOnClickListener(null);
    etNameClickView = null;
    tvAddressClickView.setOnClickListener(null);
    tvAddressClickView = null;
    ivIdentityCardUpClickView.setOnClickListener(null);
    ivIdentityCardUpClickView = null;
    ivDelIdentityCardUpClickView.setOnClickListener(null);
    ivDelIdentityCardUpClickView = null;
    ivIdentityCardDownClickView.setOnClickListener(null);
    ivIdentityCardDownClickView = null;
    ivDelIdentityCardDownClickView.setOnClickListener(null);
    ivDelIdentityCardDownClickView = null;
    tvIdentityCardDateClickView.setOnClickListener(null);
    tvIdentityCardDateClickView = null;
    ivBusinessClickView.setOnClickListener(null);
    ivBusinessClickView = null;
    ivDelBusinessClickView.setOnClickListener(null);
    ivDelBusinessClickView = null;
    tvBusinessDateClickView.setOnClickListener(null);
    tvBusinessDateClickView = null;
    ivShopBusinessClickView.setOnClickListener(null);
    ivShopBusinessClickView = null;
    ivDelShopBusinessClickView.setOnClickListener(null);
    ivDelShopBusinessClickView = null;
    tvShopBusinessDateClickView.setOnClickListener(null);
    tvShopBusinessDateClickView = null;
    ivOperateBusinessClickView.setOnClickListener(null);
    ivOperateBusinessClickView = null;
    ivDelOperateBusinessClickView.setOnClickListener(null);
    ivDelOperateBusinessClickView = null;
    tvOperateBusinessDateClickView.setOnClickListener(null);
    tvOperateBusinessDateClickView = null;
    ivFoodBusinessClickView.setOnClickListener(null);
    ivFoodBusinessClickView = null;
    ivDelFoodBusinessClickView.setOnClickListener(null);
    ivDelFoodBusinessClickView = null;
    tvFoodBusinessDateClickView.setOnClickListener(null);
    tvFoodBusinessDateClickView = null;
    ivMachineBusinessClickView.setOnClickListener(null);
    ivMachineBusinessClickView = null;
    ivDelMachineBusinessClickView.setOnClickListener(null);
    ivDelMachineBusinessClickView = null;
    tvMachineBusinessDateClickView.setOnClickListener(null);
    tvMachineBusinessDateClickView = null;
    // The three views without activity fields are released here too, closing the last references
    // this binder kept.
    qualClickView.setOnClickListener(null);
    qualClickView = null;
    delQualClickView.setOnClickListener(null);
    delQualClickView = null;
    // Last listener removed. The binder now holds no views and no activity, and any further
    // unbind() throws at the target check.
    tipsClickView.setOnClickListener(null);
    tipsClickView = null;
  }
}
