/*
 * Binds ForgetPasswordActivity's views by id and wires its clicks. The constructor looks up each
 * required view and casts it into the activity's field, and the four clickable views get a
 * debouncing listener that forwards to onViewClicked. unbind reverses this by nulling the fields
 * and listeners, and it may run only once per binding.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View tvQuhaoView;

  private View btnGetcodeView;

  private View llReturnView;

  private View btnLoginView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // The one-argument form binds against the window's decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // tv_quhao and btn_getcode are both fields and click targets, so each view is found once, cast
    // for the field and kept for unbind; ll_return and btn_login are only click targets.
    view = Utils.findRequiredView(source, R.id.tv_quhao, "field 'tvQuhao' and method 'onViewClicked'");
    target.tvQuhao = Utils.castView(view, R.id.tv_quhao, "field 'tvQuhao'", TextView.class);
    tvQuhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etLoginUsername = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'etLoginUsername'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
    target.btnGetcode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetcode'", Button.class);
    btnGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_return, "method 'onViewClicked'");
    llReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // target also serves as the bound flag: null means unbind already ran, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuhao = null;
    target.etLoginUsername = null;
    target.etCode = null;
    target.btnGetcode = null;
    target.etLoginPassword = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    tvQuhaoView.setOnClickListener(null);
    tvQuhaoView = null;
    btnGetcodeView.setOnClickListener(null);
    btnGetcodeView = null;
    llReturnView.setOnClickListener(null);
    llReturnView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
