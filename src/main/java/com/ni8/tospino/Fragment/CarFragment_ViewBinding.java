/*
 * Binds the views of a CarFragment layout into the fragment's fields and wires five of them to the
 * fragment's shared onViewClicked handler. The constructor looks up each view in the given source
 * view by resource id, casts it to the field's type and stores it on the target. Clickable views
 * are also kept in this object's own fields. unbind reverses both steps: it nulls every bound
 * field on the fragment and detaches each stored listener. It may run only once per binding.
 */
package com.ni8.tospino.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ni8.tospino.R;

public class CarFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the binding as already released.
   */
  private CarFragment target;

  /**
   * The clickable rl_delect view, kept so unbind can remove its listener.
   */
  private View view2131296796;

  /**
   * The clickable tv_car_money view, kept for the same reason.
   */
  private View tvCarMoneyView;

  /**
   * The clickable ll_jisuan view, whose listener unbind removes.
   */
  private View view2131296590;

  /**
   * The clickable imv_sousuo view, whose listener unbind removes.
   */
  private View view2131296544;

  /**
   * The clickable imv_language view, whose listener unbind removes.
   */
  private View view2131296533;

  /**
   * Must run on the main thread, since it reads views and sets listeners on them.
   */
  @UiThread
  public CarFragment_ViewBinding(final CarFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the quoted field when the id is missing from
    // source or the view has another class, so a layout mismatch shows up at bind time rather than
    // as a later null.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", PullToRefreshListView.class);
    // Clickable views are fetched as plain View first, so that one reference can be cast into the
    // field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_car_money, "field 'tvCarMoney' and method 'onViewClicked'");
    target.tvCarMoney = Utils.castView(view, R.id.tv_car_money, "field 'tvCarMoney'", TextView.class);
    tvCarMoneyView = view;
    // The debouncing listener filters rapid repeated taps. All five clickable views call the same
    // onViewClicked, which has to tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls through the constructor's final target rather than this.target, so it keeps
        // reaching the fragment until unbind removes the listener itself.
        target.onViewClicked(clicked);
      }
    });
    target.tvJiesuan = Utils.findRequiredViewAsType(source, R.id.tv_jiesuan, "field 'tvJiesuan'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_jisuan, "field 'llJisuan' and method 'onViewClicked'");
    target.llJisuan = Utils.castView(view, R.id.ll_jisuan, "field 'llJisuan'", LinearLayout.class);
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llJiesuan = Utils.findRequiredViewAsType(source, R.id.ll_jiesuan, "field 'llJiesuan'", LinearLayout.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    target.tvTit = Utils.findRequiredViewAsType(source, R.id.tv_tit, "field 'tvTit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_sousuo, "field 'imvSousuo' and method 'onViewClicked'");
    target.imvSousuo = Utils.castView(view, R.id.imv_sousuo, "field 'imvSousuo'", ImageView.class);
    view2131296544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_language, "field 'imvLanguage' and method 'onViewClicked'");
    target.imvLanguage = Utils.castView(view, R.id.imv_language, "field 'imvLanguage'", ImageView.class);
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delect, "field 'rlDelect' and method 'onViewClicked'");
    target.rlDelect = Utils.castView(view, R.id.rl_delect, "field 'rlDelect'", RelativeLayout.class);
    view2131296796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMoneyIcon = Utils.findRequiredViewAsType(source, R.id.money_icon, "field 'tvMoneyIcon'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version so the release steps still run.
   */
  @Override
  @CallSuper
  public void unbind() {
    CarFragment target = this.target;
    // A second call throws here, because the first call clears this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the fragment no longer holds the layout's views after
    // release.
    target.lv = null;
    target.tvCarMoney = null;
    target.tvJiesuan = null;
    target.tvCarNumber = null;
    target.llJisuan = null;
    target.llJiesuan = null;
    target.cbAll = null;
    target.imvRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.rlDelect = null;
    target.tvMoneyIcon = null;

    // Detaching the listeners breaks each view's link back to the fragment through the captured
    // target.
    tvCarMoneyView.setOnClickListener(null);
    tvCarMoneyView = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131296796.setOnClickListener(null);
    view2131296796 = null;
  }
}
