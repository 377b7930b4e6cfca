/*
 * Binds the pay-success screen's views to the fields of a PaySuccessActivity, looking each one up
 * by resource id under a given root view. Three of the views also get debounced click listeners,
 * and each listener forwards the clicked view to target.onViewClicked. unbind then clears the
 * fields and listeners, and it may run only once.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  /**
   * These hold the click-wired views so that unbind can detach their listeners later, even after
   * the target's own fields are set to null.
   */
  private View rlRetrunView;

  private View tvKaishitiaoliView;

  private View btnTiaoliView;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    // With no root given, the activity's window decor view is used, so every id is searched across
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    // A required view that is missing throws. The description string names both the field and the
    // method, which makes the error say which binding failed.
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    rlRetrunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imvKefu = Utils.findRequiredViewAsType(source, R.id.imv_kefu, "field 'imvKefu'", ImageView.class);
    target.imvXiaoxi = Utils.findRequiredViewAsType(source, R.id.imv_xiaoxi, "field 'imvXiaoxi'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_kaishitiaoli, "field 'tvKaishitiaoli' and method 'onViewClicked'");
    target.tvKaishitiaoli = Utils.castView(view, R.id.tv_kaishitiaoli, "field 'tvKaishitiaoli'", TextView.class);
    tvKaishitiaoliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tiaoli, "field 'btnTiaoli' and method 'onViewClicked'");
    target.btnTiaoli = Utils.castView(view, R.id.btn_tiaoli, "field 'btnTiaoli'", TextView.class);
    btnTiaoliView = view;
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
    PaySuccessActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvRetrun = null;
    target.rlRetrun = null;
    target.imvKefu = null;
    target.imvXiaoxi = null;
    target.tvMoney = null;
    target.tvKaishitiaoli = null;
    target.btnTiaoli = null;

    // Removing these listeners drops the anonymous classes that hold target, so the views no
    // longer point back to the activity.
    rlRetrunView.setOnClickListener(null);
    rlRetrunView = null;
    tvKaishitiaoliView.setOnClickListener(null);
    tvKaishitiaoliView = null;
    btnTiaoliView.setOnClickListener(null);
    btnTiaoliView = null;
  }
}
