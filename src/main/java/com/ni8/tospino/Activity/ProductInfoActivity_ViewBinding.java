/*
 * Wires ProductInfoActivity's view fields to views found under a root view, and sends taps on nine
 * of them to the activity's onViewClicked. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the target. For each clickable view it also keeps
 * a private reference and attaches a debouncing listener. unbind reverses this: it clears the
 * target's fields, detaches each stored listener and drops the references, and it can succeed only
 * once per binding.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;

public class ProductInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private ProductInfoActivity target;

  /**
   * Each of these View fields holds one view that was given a click listener, so unbind can remove
   * that listener later; views bound without a listener get no such field.
   */
  private View view2131296539;

  private View view2131296544;

  private View view2131296533;

  private View view2131296802;

  private View view2131296612;

  private View view2131296611;

  private View view2131296613;

  private View view2131296329;

  private View view2131296330;

  @UiThread
  public ProductInfoActivity_ViewBinding(ProductInfoActivity target) {
    // Uses the window's decor view as the search root, so every id must be found somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductInfoActivity_ViewBinding(final ProductInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and its message names the field and method
    // given in the quoted text; castView then checks the type. The same view is also kept in
    // view2131296539 for unbind.
    view = Utils.findRequiredView(source, R.id.imv_retrun, "field 'imvRetrun' and method 'onViewClicked'");
    target.imvRetrun = Utils.castView(view, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    view2131296539 = view;
    // Every listener forwards to the same onViewClicked, which must tell the views apart by id;
    // the debouncing base class drops a tap that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step; with no listener they need no
    // stored reference for unbind.
    target.tvTit = Utils.findRequiredViewAsType(source, R.id.tv_tit, "field 'tvTit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_sousuo, "field 'imvSousuo' and method 'onViewClicked'");
    target.imvSousuo = Utils.castView(view, R.id.imv_sousuo, "field 'imvSousuo'", ImageView.class);
    view2131296544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_language, "field 'imvLanguage' and method 'onViewClicked'");
    target.imvLanguage = Utils.castView(view, R.id.imv_language, "field 'imvLanguage'", ImageView.class);
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
    target.rgTop = Utils.findRequiredViewAsType(source, R.id.rg_top, "field 'rgTop'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    view2131296802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_product_info_kefu, "field 'llProductInfoKefu' and method 'onViewClicked'");
    // The view with id ll_product_info_kefu is cast to RelativeLayout, so the layout must declare
    // it as that type or a subclass, or binding fails here.
    target.llProductInfoKefu = Utils.castView(view, R.id.ll_product_info_kefu, "field 'llProductInfoKefu'", RelativeLayout.class);
    view2131296612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_product_info_car, "field 'llProductInfoCar' and method 'onViewClicked'");
    target.llProductInfoCar = Utils.castView(view, R.id.ll_product_info_car, "field 'llProductInfoCar'", RelativeLayout.class);
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_product_info_shoucang, "field 'llProductInfoShoucang' and method 'onViewClicked'");
    target.llProductInfoShoucang = Utils.castView(view, R.id.ll_product_info_shoucang, "field 'llProductInfoShoucang'", RelativeLayout.class);
    view2131296613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_product_info_foot_addcar, "field 'btnProductInfoFootAddcar' and method 'onViewClicked'");
    target.btnProductInfoFootAddcar = Utils.castView(view, R.id.btn_product_info_foot_addcar, "field 'btnProductInfoFootAddcar'", Button.class);
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_product_info_foot_pay, "field 'btnProductInfoFootPay' and method 'onViewClicked'");
    target.btnProductInfoFootPay = Utils.castView(view, R.id.btn_product_info_foot_pay, "field 'btnProductInfoFootPay'", Button.class);
    view2131296330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSumbit = Utils.findRequiredViewAsType(source, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
    target.titRoot = Utils.findRequiredViewAsType(source, R.id.tit_root, "field 'titRoot'", RelativeLayout.class);
    target.imvShouchang = Utils.findRequiredViewAsType(source, R.id.imv_shouchang, "field 'imvShouchang'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    // tvNumber is bound to id tv_car_count and imgTel to id tv_tel, so field and id names differ
    // here; only the TextView and ImageView types are checked by the cast.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_count, "field 'tvNumber'", TextView.class);
    target.imgTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'imgTel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared so the views can still be nulled through it; a
    // second call finds target null and throws IllegalStateException.
    ProductInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds references to its views after
    // unbinding.
    target.imvRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.vp = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rgTop = null;
    target.rlRetrun = null;
    target.llProductInfoKefu = null;
    target.ll = null;
    target.llProductInfoCar = null;
    target.llProductInfoShoucang = null;
    target.btnProductInfoFootAddcar = null;
    target.btnProductInfoFootPay = null;
    target.tvSumbit = null;
    target.titRoot = null;
    target.imvShouchang = null;
    target.root = null;
    target.tvNumber = null;
    target.imgTel = null;

    // Listeners are removed through the stored views, not through the target's fields, which were
    // already nulled above.
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
    view2131296612.setOnClickListener(null);
    view2131296612 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
  }
}
