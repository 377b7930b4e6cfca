/*
 * Connects AssessActivity's annotated fields and its click handler to the layout. The constructor
 * looks up each view by id in the source view, casts it to the field's type and stores it. It also
 * gives the five clickable views a listener that forwards to onViewClicked. unbind reverses this
 * by clearing the fields and removing the listeners, and may be called only once.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.R;

public class AssessActivity_ViewBinding implements Unbinder {
  private AssessActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the target's
   * fields have been cleared.
   */
  private View rlRetrunView;
  private View imvSousuoView;
  private View imvLanguageView;
  private View imvSelectView;
  private View rlAddnewView;

  /**
   * Uses the window's decor view as the source, so every id is searched across the whole activity
   * window.
   */
  @UiThread
  public AssessActivity_ViewBinding(AssessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssessActivity_ViewBinding(final AssessActivity target, View source) {
    this.target = target;

    View view;
    // Each description string names the field in the error that is raised when the id is missing
    // or has another type.
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    rlRetrunView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, which
    // routes every bound view to the same onViewClicked switch.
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
    target.imvPro = Utils.findRequiredViewAsType(source, R.id.imv_pro, "field 'imvPro'", RoundedImageView.class);
    target.tvProname = Utils.findRequiredViewAsType(source, R.id.tv_proname, "field 'tvProname'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.rb = Utils.findRequiredViewAsType(source, R.id.rb, "field 'rb'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.imv_select, "field 'imvSelect' and method 'onViewClicked'");
    target.imvSelect = Utils.castView(view, R.id.imv_select, "field 'imvSelect'", ImageView.class);
    imvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field recycleView is bound to the rl_photo id.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'recycleView'", RecyclerView.class);
    target.scv = Utils.findRequiredViewAsType(source, R.id.scv, "field 'scv'", ScrollView.class);
    target.ed_content = Utils.findRequiredViewAsType(source, R.id.review_content, "field 'ed_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_addnew, "field 'rlAddnew' and method 'onViewClicked'");
    target.rlAddnew = Utils.castView(view, R.id.rl_addnew, "field 'rlAddnew'", RelativeLayout.class);
    rlAddnewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessActivity target = this.target;
    // Because target is cleared first, a second unbind fails here instead of running on views that
    // are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvRetrun = null;
    target.rlRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.imvPro = null;
    target.tvProname = null;
    target.tvNumber = null;
    target.rb = null;
    target.imvSelect = null;
    target.recycleView = null;
    target.scv = null;
    target.ed_content = null;
    target.rlAddnew = null;
    target.root = null;

    // Listeners are removed through the saved views, since the target's own fields are already
    // null at this point.
    rlRetrunView.setOnClickListener(null);
    rlRetrunView = null;
    imvSousuoView.setOnClickListener(null);
    imvSousuoView = null;
    imvLanguageView.setOnClickListener(null);
    imvLanguageView = null;
    imvSelectView.setOnClickListener(null);
    imvSelectView = null;
    rlAddnewView.setOnClickListener(null);
    rlAddnewView = null;
  }
}
