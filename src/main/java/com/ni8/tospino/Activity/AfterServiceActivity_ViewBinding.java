/*
 * Ties AfterServiceActivity's annotated fields and click method to views in its layout. The
 * constructor finds each view by id inside a source view, casts it to the field's type and assigns
 * it; six views also get a DebouncingOnClickListener that forwards the click to onViewClicked.
 * unbind undoes this in turn: it drops the target, sets every bound field to null and removes the
 * six listeners. A second unbind call throws IllegalStateException, so the binding can be released
 * only once.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.R;

/**
 * Holds the target and the six clickable views so unbind can later clear the fields and detach the
 * listeners.
 */
public class AfterServiceActivity_ViewBinding implements Unbinder {
  private AfterServiceActivity target;

  /**
   * These six references exist only to remove listeners in unbind; ll_service has no field in the
   * activity, so llServiceView is the only place it is kept.
   */
  private View rlRetrunView;
  private View imvSousuoView;
  private View imvLanguageView;
  private View rlAddnewView;
  private View llSelectYuanyinView;
  private View llServiceView;

  @UiThread
  public AfterServiceActivity_ViewBinding(AfterServiceActivity target) {
    // Uses the window's decor view as the source, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterServiceActivity_ViewBinding(final AfterServiceActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes the required lookup throw, and the quoted
    // text names the field in that error.
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    // Views that are both fields and click targets are found once as View, kept for unbind, then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    rlRetrunView = view;
    // The debouncing listener drops clicks that come too close after one it has just handled, so a
    // double tap reaches onViewClicked once.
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
    target.tvPirc = Utils.findRequiredViewAsType(source, R.id.tv_pirc, "field 'tvPirc'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.imvJian = Utils.findRequiredViewAsType(source, R.id.imv_jian, "field 'imvJian'", ImageView.class);
    target.imvJia = Utils.findRequiredViewAsType(source, R.id.imv_jia, "field 'imvJia'", ImageView.class);
    target.llInputNumbers = Utils.findRequiredViewAsType(source, R.id.ll_input_numbers, "field 'llInputNumbers'", LinearLayout.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.tvServicePirce = Utils.findRequiredViewAsType(source, R.id.tv_service_pirce, "field 'tvServicePirce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_addnew, "field 'rlAddnew' and method 'onViewClicked'");
    target.rlAddnew = Utils.castView(view, R.id.rl_addnew, "field 'rlAddnew'", RelativeLayout.class);
    rlAddnewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scv = Utils.findRequiredViewAsType(source, R.id.scv, "field 'scv'", ScrollView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", SwipeRefreshLayout.class);
    target.tvSumbit = Utils.findRequiredViewAsType(source, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
    target.titRoot = Utils.findRequiredViewAsType(source, R.id.tit_root, "field 'titRoot'", RelativeLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.edServiceYy = Utils.findRequiredViewAsType(source, R.id.ed_service_yy, "field 'edServiceYy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_yuanyin, "field 'llSelectYuanyin' and method 'onViewClicked'");
    target.llSelectYuanyin = Utils.castView(view, R.id.ll_select_yuanyin, "field 'llSelectYuanyin'", LinearLayout.class);
    llSelectYuanyinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'edContent'", EditText.class);
    // ll_service is bound for its click only; no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.ll_service, "method 'onViewClicked'");
    llServiceView = view;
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
    // Copied to a local first so this.target can be cleared right away while the local is used for
    // the clearing below.
    AfterServiceActivity target = this.target;
    // Only a second call finds null here, so the check stops bindings from being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvRetrun = null;
    target.rlRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.imvPro = null;
    target.tvProname = null;
    target.tvPirc = null;
    target.tvNumber = null;
    target.imvJian = null;
    target.imvJia = null;
    target.llInputNumbers = null;
    target.tvServiceType = null;
    target.tvServicePirce = null;
    target.rlAddnew = null;
    target.scv = null;
    target.root = null;
    target.tvSumbit = null;
    target.titRoot = null;
    target.list = null;
    target.edServiceYy = null;
    target.llSelectYuanyin = null;
    target.edContent = null;

    // Each listener is removed through the view kept by the constructor, then that reference is
    // dropped as well.
    rlRetrunView.setOnClickListener(null);
    rlRetrunView = null;
    imvSousuoView.setOnClickListener(null);
    imvSousuoView = null;
    imvLanguageView.setOnClickListener(null);
    imvLanguageView = null;
    rlAddnewView.setOnClickListener(null);
    rlAddnewView = null;
    llSelectYuanyinView.setOnClickListener(null);
    llSelectYuanyinView = null;
    llServiceView.setOnClickListener(null);
    llServiceView = null;
  }
}
