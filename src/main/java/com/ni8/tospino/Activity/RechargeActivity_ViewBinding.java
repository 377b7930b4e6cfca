/*
 * Binds RechargeActivity's layout views to the activity's fields and wires four clickable views to
 * its onViewClicked method, including the recharge button rl_addnew. Construction happens once on
 * the UI thread. Each lookup throws if the id is missing or the view type differs, so mismatches
 * between layout and fields appear at bind time. The four clickable views are kept in fields so
 * that unbind can remove their listeners after clearing every activity field it set. unbind may be
 * called only once.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.R;
import com.ni8.tospino.View.IListView;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind clears it, which lets a repeated unbind be detected.
   */
  private RechargeActivity target;

  private View rlRetrunView;

  private View imvSousuoView;

  private View imvLanguageView;

  /**
   * Kept only for unbind. Clicks on this view lead RechargeActivity.onViewClicked to send the
   * recharge request.
   */
  private View rlAddnewView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity window resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields are assigned directly. Only views that also get a click handler go through
    // findRequiredView and then castView, so the same view is both stored on the activity and
    // given a listener.
    target.imvPro = Utils.findRequiredViewAsType(source, R.id.imv_pro, "field 'imvPro'", RoundedImageView.class);
    target.llq = Utils.findRequiredViewAsType(source, R.id.llq, "field 'llq'", LinearLayout.class);
    target.lltext = Utils.findRequiredViewAsType(source, R.id.lltext, "field 'lltext'", RelativeLayout.class);
    target.lltop = Utils.findRequiredViewAsType(source, R.id.lltop, "field 'lltop'", LinearLayout.class);
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    rlRetrunView = view;
    // Each listener forwards the clicked view, so onViewClicked can tell the four views apart by
    // id.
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
    view = Utils.findRequiredView(source, R.id.rl_addnew, "field 'rlAddnew' and method 'onViewClicked'");
    target.rlAddnew = Utils.castView(view, R.id.rl_addnew, "field 'rlAddnew'", RelativeLayout.class);
    rlAddnewView = view;
    // The debouncing listener collapses rapid repeat taps while one click is being dispatched, so
    // a double tap on the recharge button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ilist = Utils.findRequiredViewAsType(source, R.id.ilist, "field 'ilist'", IListView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.edJine = Utils.findRequiredViewAsType(source, R.id.ed_jine, "field 'edJine'", EditText.class);
    // The field tv_yue is bound to the id yue, so the field name and the id differ here.
    target.tv_yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'tv_yue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvPro = null;
    target.llq = null;
    target.lltext = null;
    target.lltop = null;
    target.imvRetrun = null;
    target.rlRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.rlAddnew = null;
    target.ilist = null;
    target.checkbox = null;
    target.edJine = null;
    target.tv_yue = null;

    // Detaching the listeners drops the references from these retained views back to the activity
    // through the anonymous listeners.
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
