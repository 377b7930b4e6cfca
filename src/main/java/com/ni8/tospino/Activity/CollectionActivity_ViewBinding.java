/*
 * Connects CollectionActivity's view fields to the views under a given root and sends clicks on
 * rl_retrun and imv_sousuo to onViewClicked. Each field is looked up by id with a required-view
 * check that names the field in its error. unbind releases both the fields and the listeners.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ni8.tospino.R;

public class CollectionActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second unbind throws instead of clearing
   * again.
   */
  private CollectionActivity target;

  /**
   * Kept so that unbind can remove the click listeners set in the constructor.
   */
  private View rlRetrunView;
  private View imvSousuoView;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    rlRetrunView = view;
    // A DebouncingOnClickListener ignores a click that closely follows another, so a quick double
    // tap on return calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTit = Utils.findRequiredViewAsType(source, R.id.tv_tit, "field 'tvTit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_sousuo, "field 'imvSousuo' and method 'onViewClicked'");
    target.imvSousuo = Utils.castView(view, R.id.imv_sousuo, "field 'imvSousuo'", ImageView.class);
    imvSousuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // imv_language is bound but gets no listener here.
    target.imvLanguage = Utils.findRequiredViewAsType(source, R.id.imv_language, "field 'imvLanguage'", ImageView.class);
    target.plv = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvRetrun = null;
    target.rlRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.plv = null;

    // Clearing the listeners means these views no longer hold a reference to the activity through
    // them.
    rlRetrunView.setOnClickListener(null);
    rlRetrunView = null;
    imvSousuoView.setOnClickListener(null);
    imvSousuoView = null;
  }
}
