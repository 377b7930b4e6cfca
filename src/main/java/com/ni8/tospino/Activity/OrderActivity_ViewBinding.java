/*
 * Binds the views of an OrderActivity screen to that activity's fields, routes clicks on four of
 * them to its onViewClicked method, and undoes all of it in unbind. The constructor looks each
 * view up by id under a source view and casts it to the field's type. It keeps the four clickable
 * views in its own fields so unbind can detach their listeners later. unbind works only once after
 * construction; a second call throws.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ni8.tospino.R;

public class OrderActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity's fields; it is set to null in unbind, and that null is
   * what marks the binding as cleared.
   */
  private OrderActivity target;

  /**
   * These four fields keep the views that got click listeners, because unbind nulls the activity's
   * own fields before it removes the listeners.
   */
  private View view2131296539;

  private View view2131296544;

  private View view2131296533;

  private View view2131296802;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // With no explicit source, the window's decor view is searched, so the content layout must
    // already be set and must contain every bound id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the described field, when the id is absent, so a missing
    // view stops binding instead of leaving a null field behind.
    view = Utils.findRequiredView(source, R.id.imv_retrun, "field 'imvRetrun' and method 'onViewClicked'");
    target.imvRetrun = Utils.castView(view, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    view2131296539 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb_4, "field 'rb4'", RadioButton.class);
    target.rb5 = Utils.findRequiredViewAsType(source, R.id.rb_5, "field 'rb5'", RadioButton.class);
    target.plv = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plv'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    view2131296802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.tvSumbit = Utils.findRequiredViewAsType(source, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
    target.titRoot = Utils.findRequiredViewAsType(source, R.id.tit_root, "field 'titRoot'", RelativeLayout.class);
    target.hsc = Utils.findRequiredViewAsType(source, R.id.hsc, "field 'hsc'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // The null check makes a second unbind throw instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rb5 = null;
    target.plv = null;
    target.rlRetrun = null;
    target.rg = null;
    target.tvSumbit = null;
    target.titRoot = null;
    target.hsc = null;

    // Removing the listeners stops the views from holding the anonymous classes, which in turn
    // hold the activity.
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
  }
}
