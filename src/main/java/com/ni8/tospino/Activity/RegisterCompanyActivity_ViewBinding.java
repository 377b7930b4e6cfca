/*
 * Binds RegisterCompanyActivity's annotated fields to views in its layout and sends clicks on
 * three of those views to onViewClicked. The constructor looks up each view by id, casts it to the
 * field's type, and keeps the clickable views so that unbind can later detach their listeners.
 * unbind may run at most once, after the constructor. It nulls the activity's fields and the
 * stored listener views.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;

public class RegisterCompanyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private RegisterCompanyActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners.
   */
  private View llReturnView;

  private View tvQuhaoView;

  private View btnLoginView;

  @UiThread
  public RegisterCompanyActivity_ViewBinding(RegisterCompanyActivity target) {
    // Binds against the window's decor view, so every id is searched for across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterCompanyActivity_ViewBinding(final RegisterCompanyActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has another type. The quoted text
    // names the field in that error.
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_return, "field 'llReturn' and method 'onViewClicked'");
    target.llReturn = Utils.castView(view, R.id.ll_return, "field 'llReturn'", RelativeLayout.class);
    llReturnView = view;
    // The debouncing listener suppresses repeated clicks that arrive in quick succession, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etLoginUsername = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'etLoginUsername'", EditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_quhao, "field 'tvQuhao' and method 'onViewClicked'");
    target.tvQuhao = Utils.castView(view, R.id.tv_quhao, "field 'tvQuhao'", TextView.class);
    tvQuhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRegisterUsername = Utils.findRequiredViewAsType(source, R.id.et_register_username, "field 'etRegisterUsername'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llroot = Utils.findRequiredViewAsType(source, R.id.llroot, "field 'llroot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterCompanyActivity target = this.target;
    // A second unbind throws here instead of failing later on the null listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvRetrun = null;
    target.llReturn = null;
    target.etLoginUsername = null;
    target.etLoginPassword = null;
    target.tvQuhao = null;
    target.etRegisterUsername = null;
    target.btnLogin = null;
    target.llroot = null;

    // Removing the listeners drops the anonymous listeners' captured reference to the activity.
    llReturnView.setOnClickListener(null);
    llReturnView = null;
    tvQuhaoView.setOnClickListener(null);
    tvQuhaoView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
