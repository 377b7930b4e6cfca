/*
 * Wires RegisterDocumentActivity's views to its fields and sends clicks on eight views to its
 * single onViewClicked method. The constructor looks up each view by id under a given root and
 * stores the cast view in the activity. For each clickable view it also keeps its own reference,
 * so that unbind can later detach the listener. Call unbind at most once, after the constructor:
 * it nulls the activity's fields and removes every listener, so the views no longer point back to
 * the activity.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;

public class RegisterDocumentActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings have already been
   * released.
   */
  private RegisterDocumentActivity target;

  /**
   * Each *View field holds a clickable view only so that unbind can remove its listener.
   * tvZhucexieyiView is the one clicked view with no matching field on the activity.
   */
  private View llReturnView;

  private View imv1View;

  private View imv2View;

  private View imv1DelectView;

  private View imv2DelectView;

  private View imvCodeView;

  private View btnLoginView;

  private View tvZhucexieyiView;

  @UiThread
  public RegisterDocumentActivity_ViewBinding(RegisterDocumentActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterDocumentActivity_ViewBinding(final RegisterDocumentActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView calls throw IllegalStateException when the id is absent under source,
    // and the quoted text names the field or method in that error message.
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_return, "field 'llReturn' and method 'onViewClicked'");
    target.llReturn = Utils.castView(view, R.id.ll_return, "field 'llReturn'", RelativeLayout.class);
    llReturnView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view shares this one handler, and the activity tells them apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_1, "field 'imv1' and method 'onViewClicked'");
    target.imv1 = Utils.castView(view, R.id.imv_1, "field 'imv1'", ImageView.class);
    imv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_2, "field 'imv2' and method 'onViewClicked'");
    target.imv2 = Utils.castView(view, R.id.imv_2, "field 'imv2'", ImageView.class);
    imv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.imv_1_delect, "field 'imv1Delect' and method 'onViewClicked'");
    target.imv1Delect = Utils.castView(view, R.id.imv_1_delect, "field 'imv1Delect'", ImageView.class);
    imv1DelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_2_delect, "field 'imv2Delect' and method 'onViewClicked'");
    target.imv2Delect = Utils.castView(view, R.id.imv_2_delect, "field 'imv2Delect'", ImageView.class);
    imv2DelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etLoginUsername = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'etLoginUsername'", EditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imv_code, "field 'imvCode' and method 'onViewClicked'");
    target.imvCode = Utils.castView(view, R.id.imv_code, "field 'imvCode'", ImageView.class);
    imvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // Only a click listener is bound here, because the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_zhucexieyi, "method 'onViewClicked'");
    tvZhucexieyiView = view;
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
    RegisterDocumentActivity target = this.target;
    // A second unbind fails fast here instead of calling setOnClickListener on view references
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that the guard above catches any later call.
    this.target = null;

    target.imvRetrun = null;
    target.llReturn = null;
    target.imv1 = null;
    target.imv2 = null;
    target.checkbox = null;
    target.imv1Delect = null;
    target.imv2Delect = null;
    target.etLoginUsername = null;
    target.etLoginPassword = null;
    target.imvCode = null;
    target.btnLogin = null;
    target.llroot = null;

    // Removing each listener drops the anonymous class that captures the activity, so a view that
    // outlives the activity cannot keep it reachable.
    llReturnView.setOnClickListener(null);
    llReturnView = null;
    imv1View.setOnClickListener(null);
    imv1View = null;
    imv2View.setOnClickListener(null);
    imv2View = null;
    imv1DelectView.setOnClickListener(null);
    imv1DelectView = null;
    imv2DelectView.setOnClickListener(null);
    imv2DelectView = null;
    imvCodeView.setOnClickListener(null);
    imvCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvZhucexieyiView.setOnClickListener(null);
    tvZhucexieyiView = null;
  }
}
