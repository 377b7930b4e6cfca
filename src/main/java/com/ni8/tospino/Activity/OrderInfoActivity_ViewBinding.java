/*
 * Connects an OrderInfoActivity to its layout. The constructor looks up each view by id, stores it
 * in the activity's field, and attaches click listeners that all forward to target.onViewClicked,
 * so the activity tells the clicks apart by view id. unbind reverses this: it clears the
 * activity's fields and detaches the listeners, and may run only once after the constructor. The
 * four *View fields keep the clickable views so unbind can still reach them after the activity's
 * fields are nulled.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;
import com.ni8.tospino.View.IListView;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  private OrderInfoActivity target;

  private View imvRetrunView;

  private View imvSousuoView;

  private View imvLanguageView;

  /**
   * rl_retrun gets a listener but no activity field, so this reference is the only handle unbind
   * has to detach it.
   */
  private View rlRetrunView;

  @UiThread
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    // Searches from the window's decor view, so every id below must already be in the activity's
    // content, that is, after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and this description string names the field
    // and method in that error. castView then type-checks the same view and throws if it is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.imv_retrun, "field 'imvRetrun' and method 'onViewClicked'");
    target.imvRetrun = Utils.castView(view, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    imvRetrunView = view;
    // The debouncing listener drops rapid repeat taps, so one tap gives one onViewClicked call;
    // all four clickable views share this handler.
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
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    // ilist must be the app's IListView in the layout; a different view type fails here at bind
    // time rather than later when it is used.
    target.ilist = Utils.findRequiredViewAsType(source, R.id.ilist, "field 'ilist'", IListView.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    target.tvYouhuijuan = Utils.findRequiredViewAsType(source, R.id.tv_youhuijuan, "field 'tvYouhuijuan'", TextView.class);
    target.tvJifendikou = Utils.findRequiredViewAsType(source, R.id.tv_jifendikou, "field 'tvJifendikou'", TextView.class);
    target.tvShifu = Utils.findRequiredViewAsType(source, R.id.tv_shifu, "field 'tvShifu'", TextView.class);
    target.tvDingdanbianhao = Utils.findRequiredViewAsType(source, R.id.tv_dingdanbianhao, "field 'tvDingdanbianhao'", TextView.class);
    target.tvChuangjianshijian = Utils.findRequiredViewAsType(source, R.id.tv_chuangjianshijian, "field 'tvChuangjianshijian'", TextView.class);
    target.tvFukuanshijian = Utils.findRequiredViewAsType(source, R.id.tv_fukuanshijian, "field 'tvFukuanshijian'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.pay_way, "field 'tvPayWay'", TextView.class);
    target.tvPassed = Utils.findRequiredViewAsType(source, R.id.passed, "field 'tvPassed'", TextView.class);
    target.scv = Utils.findRequiredViewAsType(source, R.id.scv, "field 'scv'", ScrollView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", SwipeRefreshLayout.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.all_price, "field 'tvAllPrice'", TextView.class);
    // Only the click is bound for rl_retrun, so onViewClicked also receives the return row's taps
    // alongside those on imv_retrun.
    view = Utils.findRequiredView(source, R.id.rl_retrun, "method 'onViewClicked'");
    rlRetrunView = view;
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
    OrderInfoActivity target = this.target;
    // A second unbind call fails here instead of touching an activity whose bindings were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAdd = null;
    target.tvCity = null;
    target.ilist = null;
    target.tvJifen = null;
    target.tvYouhuijuan = null;
    target.tvJifendikou = null;
    target.tvShifu = null;
    target.tvDingdanbianhao = null;
    target.tvChuangjianshijian = null;
    target.tvFukuanshijian = null;
    target.tvPayWay = null;
    target.tvPassed = null;
    target.scv = null;
    target.root = null;
    target.tvAllPrice = null;

    // Listeners are detached through the saved views rather than the activity fields, which were
    // just set to null above.
    imvRetrunView.setOnClickListener(null);
    imvRetrunView = null;
    imvSousuoView.setOnClickListener(null);
    imvSousuoView = null;
    imvLanguageView.setOnClickListener(null);
    imvLanguageView = null;
    rlRetrunView.setOnClickListener(null);
    rlRetrunView = null;
  }
}
