/*
 * Connects FollowActivity to its layout by looking up each required view by id, checking its type
 * and storing it in the activity's fields. The back, search, language and add-new views get
 * debouncing click listeners that all forward to onViewClicked, and those four views are kept
 * here. unbind nulls every bound field and removes the four listeners, and a second call throws
 * because the target is already cleared.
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

import com.ni8.tospino.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FollowActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already released.
   */
  private FollowActivity target;

  /**
   * The four clickable views are kept only so that unbind can clear their listeners.
   */
  private View rlRetrunView;
  private View imvSousuoView;
  private View imvLanguageView;
  private View rlAddnewView;

  @UiThread
  public FollowActivity_ViewBinding(FollowActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowActivity_ViewBinding(final FollowActivity target, View source) {
    this.target = target;

    View view;
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    rlRetrunView = view;
    // The debouncing listener drops clicks that come too quickly, so a fast double tap on back or
    // save triggers onViewClicked once.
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
    // The add-new row is bound as a field and clicks through the same onViewClicked as the title
    // bar icons.
    view = Utils.findRequiredView(source, R.id.rl_addnew, "field 'rlAddnew' and method 'onViewClicked'");
    target.rlAddnew = Utils.castView(view, R.id.rl_addnew, "field 'rlAddnew'", RelativeLayout.class);
    rlAddnewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tag layout is bound last and has no listener; its selection styling is handled by the
    // adapter set in onCreate.
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvRetrun = null;
    target.rlRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.tvSumbit = null;
    target.titRoot = null;
    target.rlAddnew = null;
    target.idFlowlayout = null;

    // The listeners are removed after the fields, using the views kept here, because the
    // activity's fields are already null by this point.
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
