/*
 * Connects AddressListActivity to its layout with ButterKnife. The constructor finds each
 * annotated view by id in the activity's decor view, stores it in the activity's field, and makes
 * the four clickable views call onViewClicked through a debouncing listener. unbind reverses this
 * by clearing the fields and removing those listeners, and it can run only once.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;
import com.ni8.tospino.View.IListView;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  /**
   * These keep the clickable views so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View rlRetrunView;
  private View imvSousuoView;
  private View imvLanguageView;
  private View rlAddnewView;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    // The activity's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the given description if the id is absent or the view is not an
    // ImageView.
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    // rl_retrun is fetched once for both the field and the click listener, so the cast and the
    // listener apply to the same view.
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    rlRetrunView = view;
    // DebouncingOnClickListener drops further clicks until the first one has been handled, so a
    // double tap does not run onViewClicked twice.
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
    target.ils = Utils.findRequiredViewAsType(source, R.id.ils, "field 'ils'", IListView.class);
    target.scv = Utils.findRequiredViewAsType(source, R.id.scv, "field 'scv'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.rl_addnew, "field 'rlAddnew' and method 'onViewClicked'");
    target.rlAddnew = Utils.castView(view, R.id.rl_addnew, "field 'rlAddnew'", RelativeLayout.class);
    rlAddnewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used before the fields are released.
    this.target = null;

    target.imvRetrun = null;
    target.rlRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.ils = null;
    target.scv = null;
    target.rlAddnew = null;
    target.root = null;

    // Removing the listeners drops their references to the activity, so a view kept elsewhere no
    // longer holds the activity.
    rlRetrunView.setOnClickListener(null);
    rlRetrunView = null;
    imvSousuoView.setOnClickListener(null);
    imvSousuoView = null;
    imvLanguageView.setOnClickListener(null);
    imvLanguageView = null;
    rlAddnewView.setOnClickListener(null);
    rlAddnewView = null;
  }
}
