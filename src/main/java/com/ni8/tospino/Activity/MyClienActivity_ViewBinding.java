/*
 * Binds the views of a MyClienActivity to its fields and forwards clicks on the return area, the
 * title and the submit text to its onViewClicked. The constructor finds each view by id under a
 * root view. unbind clears the fields and detaches those three listeners. The binding is built on
 * the UI thread and may be unbound only once.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ni8.tospino.R;
import com.ni8.tospino.View.IListView;

public class MyClienActivity_ViewBinding implements Unbinder {
  private MyClienActivity target;

  private View rlRetrunView;

  private View tvTitView;

  private View tvSumbitView;

  @UiThread
  public MyClienActivity_ViewBinding(MyClienActivity target) {
    // Looks ids up under the window's decor view, so it works only once the activity's content has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyClienActivity_ViewBinding(final MyClienActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws IllegalStateException naming the field, so a
    // layout change must keep every one of these ids.
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    rlRetrunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is bound as clickable, so taps on it reach onViewClicked like the other two;
    // debouncing keeps a quick double tap to one call.
    view = Utils.findRequiredView(source, R.id.tv_tit, "field 'tvTit' and method 'onViewClicked'");
    target.tvTit = Utils.castView(view, R.id.tv_tit, "field 'tvTit'", TextView.class);
    tvTitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imvSousuo = Utils.findRequiredViewAsType(source, R.id.imv_sousuo, "field 'imvSousuo'", ImageView.class);
    target.imvLanguage = Utils.findRequiredViewAsType(source, R.id.imv_language, "field 'imvLanguage'", ImageView.class);
    // ilist must be an IListView in the layout, because the typed lookup rejects any other class.
    target.ilist = Utils.findRequiredViewAsType(source, R.id.ilist, "field 'ilist'", IListView.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    target.plv = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plv'", PullToRefreshScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit' and method 'onViewClicked'");
    target.tvSumbit = Utils.castView(view, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
    tvSumbitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titRoot = Utils.findRequiredViewAsType(source, R.id.tit_root, "field 'titRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClienActivity target = this.target;
    // target is nulled before the fields are cleared, so any second unbind throws at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvRetrun = null;
    target.rlRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.ilist = null;
    target.llList = null;
    target.plv = null;
    target.tvSumbit = null;
    target.titRoot = null;

    // Each listener holds the activity, so the listeners are detached from the stored views once
    // the activity's fields are cleared.
    rlRetrunView.setOnClickListener(null);
    rlRetrunView = null;
    tvTitView.setOnClickListener(null);
    tvTitView = null;
    tvSumbitView.setOnClickListener(null);
    tvSumbitView = null;
  }
}
