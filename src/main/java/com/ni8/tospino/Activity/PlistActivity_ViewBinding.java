/*
 * Binds the PlistActivity's title bar, countdown views and pull-to-refresh list to its fields,
 * looking each one up by resource id under a given root. The return area, the search icon and the
 * language icon each get a debounced listener that passes the view to target.onViewClicked, where
 * the id picks the action. unbind clears every field and listener, and a second call throws.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ni8.tospino.R;

public class PlistActivity_ViewBinding implements Unbinder {
  private PlistActivity target;

  /**
   * Kept apart from the target's fields so that unbind can still reach these views to remove their
   * listeners after nulling the target.
   */
  private View rlRetrunView;

  private View imvSousuoView;

  private View imvLanguageView;

  @UiThread
  public PlistActivity_ViewBinding(PlistActivity target) {
    // Without an explicit root, lookups go through the window's decor view, which covers the whole
    // content layout set in setView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlistActivity_ViewBinding(final PlistActivity target, View source) {
    this.target = target;

    View view;
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    // Each clickable view is found once and then cast. If the view is missing or of the wrong
    // type, the error names both the field and onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    rlRetrunView = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so one fast
    // double tap on return calls finish only once.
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
    // ptrl must be a PullToRefreshListView, because the activity sets its empty view and adapter
    // directly.
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.ptrl, "field 'ptrl'", PullToRefreshListView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvShi = Utils.findRequiredViewAsType(source, R.id.tv_shi, "field 'tvShi'", TextView.class);
    target.tvFen = Utils.findRequiredViewAsType(source, R.id.tv_fen, "field 'tvFen'", TextView.class);
    target.tvMiao = Utils.findRequiredViewAsType(source, R.id.tv_miao, "field 'tvMiao'", TextView.class);
    // llTit is bound here, and the activity's countdown later shows or hides it.
    target.llTit = Utils.findRequiredViewAsType(source, R.id.ll_tit, "field 'llTit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlistActivity target = this.target;
    // target serves as the bound state. It is cleared first, so a second call fails rather than
    // clearing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvRetrun = null;
    target.rlRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.tvSumbit = null;
    target.titRoot = null;
    target.ptrl = null;
    target.tvDay = null;
    target.tvShi = null;
    target.tvFen = null;
    target.tvMiao = null;
    target.llTit = null;

    // The listener objects capture target, so clearing them lets the activity be freed even though
    // the views may live on.
    rlRetrunView.setOnClickListener(null);
    rlRetrunView = null;
    imvSousuoView.setOnClickListener(null);
    imvSousuoView = null;
    imvLanguageView.setOnClickListener(null);
    imvLanguageView = null;
  }
}
