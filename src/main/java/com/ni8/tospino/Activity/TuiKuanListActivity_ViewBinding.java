/*
 * Binds a TuiKuanListActivity's title-bar views, radio buttons and pull-to-refresh list to its
 * fields, and sends clicks on three of them to onViewClicked. The three clickable views are also
 * kept privately so that unbind can clear their listeners after nulling every activity field.
 * Construction must follow the activity's setContentView, and a second unbind throws.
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

public class TuiKuanListActivity_ViewBinding implements Unbinder {
  private TuiKuanListActivity target;

  private View viewRetrun;

  private View viewSousuo;

  private View viewLanguage;

  @UiThread
  public TuiKuanListActivity_ViewBinding(TuiKuanListActivity target) {
    // Searches under the window's decor view, so the layout must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TuiKuanListActivity_ViewBinding(final TuiKuanListActivity target, View source) {
    this.target = target;

    View view;
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    viewRetrun = view;
    // Each of the three listeners forwards to the same onViewClicked, which tells them apart by
    // view id. Being debounced, a listener drops a repeated click until it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTit = Utils.findRequiredViewAsType(source, R.id.tv_tit, "field 'tvTit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_sousuo, "field 'imvSousuo' and method 'onViewClicked'");
    target.imvSousuo = Utils.castView(view, R.id.imv_sousuo, "field 'imvSousuo'", ImageView.class);
    viewSousuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_language, "field 'imvLanguage' and method 'onViewClicked'");
    target.imvLanguage = Utils.castView(view, R.id.imv_language, "field 'imvLanguage'", ImageView.class);
    viewLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These six fields are bound without listeners, so no private copy is kept for them. A missing
    // id or a view of another type throws during construction.
    target.tvSumbit = Utils.findRequiredViewAsType(source, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
    target.titRoot = Utils.findRequiredViewAsType(source, R.id.tit_root, "field 'titRoot'", RelativeLayout.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.ptlv = Utils.findRequiredViewAsType(source, R.id.ptlv, "field 'ptlv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuiKuanListActivity target = this.target;
    // A null target means unbind has already run, since the next line clears it.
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
    target.rg = null;
    target.ptlv = null;

    // Clearing the listeners stops the views from holding the activity through the anonymous
    // listeners after unbind.
    viewRetrun.setOnClickListener(null);
    viewRetrun = null;
    viewSousuo.setOnClickListener(null);
    viewSousuo = null;
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
  }
}
