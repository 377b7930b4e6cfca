/*
 * Binds the login button of RegisterSuccessActivity to its onViewClicked method and detaches that
 * listener on unbind. Only the listener is bound; no view field is set on the activity.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;

public class RegisterSuccessActivity_ViewBinding implements Unbinder {
  private RegisterSuccessActivity target;

  private View btnLoginView;

  @UiThread
  public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target) {
    // Looks the button up under the decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSuccessActivity_ViewBinding(final RegisterSuccessActivity target, View source) {
    this.target = target;

    View view;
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
    RegisterSuccessActivity target = this.target;
    // A second unbind throws, because target and the button reference are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
