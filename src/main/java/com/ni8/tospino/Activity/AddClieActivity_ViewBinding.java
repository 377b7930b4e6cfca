/*
 * Connects AddClieActivity to its layout. The constructor looks up each view by id and stores it
 * in the activity's fields. It also attaches click listeners to the back area and the submit
 * button, and both listeners call onViewClicked, which tells them apart by view id. unbind
 * reverses this by clearing the fields and listeners, and it may run only once per binding.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;

public class AddClieActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which also uses it as its already-cleared flag.
   */
  private AddClieActivity target;

  /**
   * Kept only so unbind can detach the listeners set below.
   */
  private View rlRetrunView;
  private View tvSumbit2View;

  @UiThread
  public AddClieActivity_ViewBinding(AddClieActivity target) {
    // The window's decor view is the root searched, so any id in the activity's content hierarchy
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddClieActivity_ViewBinding(final AddClieActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw with the quoted description if an id is absent or has the wrong view
    // type, so a layout change fails here rather than as a later null.
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    // rl_retrun is both a field and a click target, so it is found once as a plain View, kept for
    // unbind, then cast.
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    rlRetrunView = view;
    // The debouncing listener ignores further clicks until the main thread's queue runs again,
    // damping rapid double taps on the same or another bound view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTit = Utils.findRequiredViewAsType(source, R.id.tv_tit, "field 'tvTit'", TextView.class);
    target.imvSousuo = Utils.findRequiredViewAsType(source, R.id.imv_sousuo, "field 'imvSousuo'", ImageView.class);
    target.imvLanguage = Utils.findRequiredViewAsType(source, R.id.imv_language, "field 'imvLanguage'", ImageView.class);
    target.tvSumbit = Utils.findRequiredViewAsType(source, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
    target.titRoot = Utils.findRequiredViewAsType(source, R.id.tit_root, "field 'titRoot'", RelativeLayout.class);
    target.edClienname = Utils.findRequiredViewAsType(source, R.id.ed_clienname, "field 'edClienname'", EditText.class);
    target.edAdd = Utils.findRequiredViewAsType(source, R.id.ed_add, "field 'edAdd'", EditText.class);
    target.edLianxiren = Utils.findRequiredViewAsType(source, R.id.ed_lianxiren, "field 'edLianxiren'", EditText.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sumbit2, "field 'tvSumbit2' and method 'onViewClicked'");
    target.tvSumbit2 = Utils.castView(view, R.id.tv_sumbit2, "field 'tvSumbit2'", TextView.class);
    tvSumbit2View = view;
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
    AddClieActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvRetrun = null;
    target.rlRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.tvSumbit = null;
    target.titRoot = null;
    target.edClienname = null;
    target.edAdd = null;
    target.edLianxiren = null;
    target.edPhone = null;
    target.tvSumbit2 = null;

    // Removing the listeners stops the views from holding a reference back to the activity through
    // them.
    rlRetrunView.setOnClickListener(null);
    rlRetrunView = null;
    tvSumbit2View.setOnClickListener(null);
    tvSumbit2View = null;
  }
}
