/*
 * Attaches debouncing click listeners to a PayFailActivity's retry button and return row, both
 * forwarding to its onClick, and removes them again in unbind; no views are stored in activity
 * fields.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;

public class PayFailActivity_ViewBinding implements Unbinder {
  private PayFailActivity target;

  /**
   * Kept only so unbind can detach the listener, since the activity has no field for this button.
   */
  private View btnAginPayView;

  private View rlRetrunView;

  @UiThread
  public PayFailActivity_ViewBinding(PayFailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayFailActivity_ViewBinding(final PayFailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if btn_aginPay is missing from the layout, and the description names onClick as the
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.btn_aginPay, "method 'onClick'");
    btnAginPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_retrun, "method 'onClick'");
    rlRetrunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFailActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnAginPayView.setOnClickListener(null);
    btnAginPayView = null;
    rlRetrunView.setOnClickListener(null);
    rlRetrunView = null;
  }
}
