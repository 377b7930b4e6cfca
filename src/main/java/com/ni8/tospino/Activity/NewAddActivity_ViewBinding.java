/*
 * Connects NewAddActivity's annotated fields to views found by id in a source view and sends
 * clicks on three of them to onViewClicked. The constructor looks up and casts each view as
 * required, and unbind nulls the same fields and removes the three listeners.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;

public class NewAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private NewAddActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View rlRetrunView;
  private View imvSousuoView;
  private View imvLanguageView;

  @UiThread
  public NewAddActivity_ViewBinding(NewAddActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set; a
    // required id that is not found makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAddActivity_ViewBinding(final NewAddActivity target, View source) {
    this.target = target;

    View view;
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    // rl_retrun both fills a field and takes a listener, so it is found once as a View, cast, and
    // kept.
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    rlRetrunView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTit = Utils.findRequiredViewAsType(source, R.id.tv_tit, "field 'tvTit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_sousuo, "field 'imvSousuo' and method 'onViewClicked'");
    target.imvSousuo = Utils.castView(view, R.id.imv_sousuo, "field 'imvSousuo'", ImageView.class);
    imvSousuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_language, "field 'imvLanguage' and method 'onViewClicked'");
    target.imvLanguage = Utils.castView(view, R.id.imv_language, "field 'imvLanguage'", ImageView.class);
    imvLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views only fill fields and get no listener.
    target.edUser = Utils.findRequiredViewAsType(source, R.id.ed_user, "field 'edUser'", EditText.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edInfo = Utils.findRequiredViewAsType(source, R.id.ed_info, "field 'edInfo'", EditText.class);
    target.tvSumbit = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSumbit'", Button.class);
    target.nationSpin = Utils.findRequiredViewAsType(source, R.id.nation_spin, "field 'nationSpin'", Spinner.class);
    target.provinceSpin = Utils.findRequiredViewAsType(source, R.id.province_spin, "field 'provinceSpin'", Spinner.class);
    target.citySpin = Utils.findRequiredViewAsType(source, R.id.city_spin, "field 'citySpin'", Spinner.class);
    target.countySpin = Utils.findRequiredViewAsType(source, R.id.county_spin, "field 'countySpin'", Spinner.class);
    target.checkDefault = Utils.findRequiredViewAsType(source, R.id.default_adr, "field 'checkDefault'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails at the check above.
    this.target = null;

    target.imvRetrun = null;
    target.rlRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.edUser = null;
    target.edPhone = null;
    target.edInfo = null;
    target.tvSumbit = null;
    target.nationSpin = null;
    target.provinceSpin = null;
    target.citySpin = null;
    target.countySpin = null;
    target.checkDefault = null;

    // Removing the listeners drops the references to the activity that the click callbacks hold.
    rlRetrunView.setOnClickListener(null);
    rlRetrunView = null;
    imvSousuoView.setOnClickListener(null);
    imvSousuoView = null;
    imvLanguageView.setOnClickListener(null);
    imvLanguageView = null;
  }
}
