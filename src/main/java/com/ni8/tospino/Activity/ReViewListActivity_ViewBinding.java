/*
 * Binds the views of ReViewListActivity's layout to the activity's fields and routes three
 * clickable views to its onViewClicked method. The constructor runs once on the UI thread and
 * looks up each view by id under a root view. Any missing view fails immediately. The three
 * clickable views are also kept here so that unbind can detach their listeners and clear every
 * field it set on the activity. unbind may be called only once.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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

public class ReViewListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private ReViewListActivity target;

  /**
   * The clickable views are held only so that unbind can remove their click listeners.
   */
  private View rlRetrunView;

  private View imvSousuoView;

  private View imvLanguageView;

  @UiThread
  public ReViewListActivity_ViewBinding(ReViewListActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReViewListActivity_ViewBinding(final ReViewListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is absent
    // or the view has another type. A layout change therefore shows up at bind time rather than as
    // a later null.
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    rlRetrunView = view;
    // The debouncing listener ignores a further click that arrives while an earlier one is still
    // being dispatched. The clicked view is passed on so the activity can switch on its id.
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
    target.tvSumbit = Utils.findRequiredViewAsType(source, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
    target.titRoot = Utils.findRequiredViewAsType(source, R.id.tit_root, "field 'titRoot'", RelativeLayout.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.ptlv = Utils.findRequiredViewAsType(source, R.id.ptlv, "field 'ptlv'", PullToRefreshListView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReViewListActivity target = this.target;
    // A second call throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvRetrun = null;
    target.rlRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.tvSumbit = null;
    target.titRoot = null;
    target.rb1 = null;
    target.rb2 = null;
    target.ptlv = null;
    target.rg = null;

    // Removing the listeners drops the references that these views hold back to the activity
    // through the anonymous listeners.
    rlRetrunView.setOnClickListener(null);
    rlRetrunView = null;
    imvSousuoView.setOnClickListener(null);
    imvSousuoView = null;
    imvLanguageView.setOnClickListener(null);
    imvLanguageView = null;
  }
}
