/*
 * Fills SignedInfoActivity's view fields from its window and sends taps on the return row and the
 * title to onViewClicked, then clears everything in unbind. Each lookup throws an exception naming
 * the field if the id is missing or the view has another type. Only the two clickable views are
 * kept in private fields, because unbind needs them to remove their listeners after the activity's
 * fields have been nulled. unbind clears the target first, so a second call throws
 * IllegalStateException.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.R;

public class SignedInfoActivity_ViewBinding implements Unbinder {
  private SignedInfoActivity target;

  /**
   * These are the only two views given a listener here. Both fields are nulled once their
   * listeners are removed.
   */
  private View rlRetrunClickView;
  private View tvTitClickView;

  @UiThread
  public SignedInfoActivity_ViewBinding(SignedInfoActivity target) {
    // The decor view is the search root, so ids are looked up across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignedInfoActivity_ViewBinding(final SignedInfoActivity target, View source) {
    this.target = target;

    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    rlRetrunClickView = view;
    // The debouncing listener ignores a click that arrives while another debounced click is still
    // pending in the same frame, so a double tap on the return row runs finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views call the same method, which chooses what to do by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tit, "field 'tvTit' and method 'onViewClicked'");
    target.tvTit = Utils.castView(view, R.id.tv_tit, "field 'tvTit'", TextView.class);
    tvTitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imvSousuo = Utils.findRequiredViewAsType(source, R.id.imv_sousuo, "field 'imvSousuo'", ImageView.class);
    target.imvLanguage = Utils.findRequiredViewAsType(source, R.id.imv_language, "field 'imvLanguage'", ImageView.class);
    target.imvPro = Utils.findRequiredViewAsType(source, R.id.imv_pro, "field 'imvPro'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSignedNumber = Utils.findRequiredViewAsType(source, R.id.tv_signed_number, "field 'tvSignedNumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tvBeizhu'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // viewLine is bound with no cast, so a view of any type under this id is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.edClienname = Utils.findRequiredViewAsType(source, R.id.ed_clienname, "field 'edClienname'", TextView.class);
    target.edAddress2 = Utils.findRequiredViewAsType(source, R.id.ed_address2, "field 'edAddress2'", TextView.class);
    target.scv = Utils.findRequiredViewAsType(source, R.id.scv, "field 'scv'", ScrollView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before the field is cleared, so the lines below can still
    // null the activity's fields.
    SignedInfoActivity target = this.target;
    // A repeated unbind throws here instead of reaching the cleared references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvRetrun = null;
    target.rlRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.imvPro = null;
    target.tvName = null;
    target.tvSignedNumber = null;
    target.tvAddress = null;
    target.tvBeizhu = null;
    target.recyclerView = null;
    target.viewLine = null;
    target.edClienname = null;
    target.edAddress2 = null;
    target.scv = null;
    target.root = null;

    // Removing each listener drops the anonymous class's hold on the activity. Only then is the
    // stored view reference released.
    rlRetrunClickView.setOnClickListener(null);
    rlRetrunClickView = null;
    tvTitClickView.setOnClickListener(null);
    tvTitClickView = null;
  }
}
