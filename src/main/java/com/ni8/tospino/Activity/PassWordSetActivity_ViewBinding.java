/*
 * Connects a PassWordSetActivity to its layout. It looks up each view by id, assigns it to the
 * activity's fields, and sends taps on the return row, search icon, language icon and confirm row
 * to onViewClicked. unbind undoes this once: it nulls the activity's fields and removes the four
 * listeners through the views saved here.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;

public class PassWordSetActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private PassWordSetActivity target;

  private View rlRetrunView;

  private View imvSousuoView;

  private View imvLanguageView;

  private View rlAddnewView;

  @UiThread
  public PassWordSetActivity_ViewBinding(PassWordSetActivity target) {
    // Searches from the decor view, so setContentView must already have run or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassWordSetActivity_ViewBinding(final PassWordSetActivity target, View source) {
    this.target = target;

    View view;
    // imv_retrun is only bound as a field; taps on the return area reach the handler through
    // rl_retrun below.
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    // The id must exist and, in castView, be a RelativeLayout; otherwise binding throws with this
    // description in the message.
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    rlRetrunView = view;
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
    // scv is bound as a LinearLayout here, so this layout's scv must be that type, while
    // OrderInfoActivity binds its own scv as a ScrollView.
    target.scv = Utils.findRequiredViewAsType(source, R.id.scv, "field 'scv'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_addnew, "field 'rlAddnew' and method 'onViewClicked'");
    target.rlAddnew = Utils.castView(view, R.id.rl_addnew, "field 'rlAddnew'", RelativeLayout.class);
    rlAddnewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // onViewClicked reads these three password boxes when the confirm row is tapped.
    target.editOldPass = Utils.findRequiredViewAsType(source, R.id.old_pass, "field 'editOldPass'", EditText.class);
    target.editNewPass = Utils.findRequiredViewAsType(source, R.id.new_pass, "field 'editNewPass'", EditText.class);
    target.editConfirmPass = Utils.findRequiredViewAsType(source, R.id.confirm_pass, "field 'editConfirmPass'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassWordSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvRetrun = null;
    target.rlRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.scv = null;
    target.rlAddnew = null;
    target.editOldPass = null;
    target.editNewPass = null;
    target.editConfirmPass = null;

    // The saved views are used because the activity's rlRetrun and rlAddnew fields are already
    // null at this point.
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
