/*
 * Connects RegisterCityActivity's annotated fields to views found under a given root, and routes
 * clicks on the return area and the continue button to its onViewClicked. unbind reverses both.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;

public class RegisterCityActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. It becomes null afterwards, which marks the binding as cleared.
   */
  private RegisterCityActivity target;

  /**
   * Kept so that unbind can remove the click listeners set on these views.
   */
  private View llReturnView;
  private View btnLoginView;

  @UiThread
  public RegisterCityActivity_ViewBinding(RegisterCityActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterCityActivity_ViewBinding(final RegisterCityActivity target, View source) {
    this.target = target;

    View view;
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    // Both clickable views share one handler, and onViewClicked tells them apart by id. The
    // debouncing listener drops repeat clicks that come in quick succession.
    view = Utils.findRequiredView(source, R.id.ll_return, "field 'llReturn' and method 'onViewClicked'");
    target.llReturn = Utils.castView(view, R.id.ll_return, "field 'llReturn'", RelativeLayout.class);
    llReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imvDw = Utils.findRequiredViewAsType(source, R.id.imv_dw, "field 'imvDw'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nationSpin = Utils.findRequiredViewAsType(source, R.id.nation_spin, "field 'nationSpin'", Spinner.class);
    target.provinceSpin = Utils.findRequiredViewAsType(source, R.id.province_spin, "field 'provinceSpin'", Spinner.class);
    target.citySpin = Utils.findRequiredViewAsType(source, R.id.city_spin, "field 'citySpin'", Spinner.class);
    target.countySpin = Utils.findRequiredViewAsType(source, R.id.county_spin, "field 'countySpin'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterCityActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvRetrun = null;
    target.llReturn = null;
    target.imvDw = null;
    target.btnLogin = null;
    target.nationSpin = null;
    target.provinceSpin = null;
    target.citySpin = null;
    target.countySpin = null;

    // The listeners are removed as well as the fields, so the views no longer call into the
    // activity.
    llReturnView.setOnClickListener(null);
    llReturnView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
