/*
 * Binds UserInfoActivity's views by id into its fields and routes clicks on ten of them to
 * target.onViewClicked through debounced listeners. Construction must happen on the UI thread
 * after the layout is set, because it looks views up in the given source. unbind reverses all of
 * it and can succeed only once. tv_sumbit_bottom gets a click handler but no field.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.R;

/**
 * Holds the activity until unbind, along with each clickable view so its listener can be removed
 * later.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Kept only so unbind can clear this view's listener; the same holds for the other View fields
   * below.
   */
  private View llSexView;

  private View tvChangeView;

  private View imvRetrunView;

  private View tvSumbitView;

  private View llAddressView;

  private View imvLanguageView;

  private View imvSousuoView;

  private View llGuanzhuView;

  private View rlRetrunView;

  private View tvSumbitBottomView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the search root, so every id must exist in the activity's
    // current content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException when the id is missing or the view
    // has another type, and the quoted description names the field in that message.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", SwipeRefreshLayout.class);
    target.scv = Utils.findRequiredViewAsType(source, R.id.scv, "field 'scv'", ScrollView.class);
    target.imvPro = Utils.findRequiredViewAsType(source, R.id.imv_pro, "field 'imvPro'", RoundedImageView.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.etPapers = Utils.findRequiredViewAsType(source, R.id.et_papers, "field 'etPapers'", EditText.class);
    // Clickable views are found first as plain Views, then cast for the field, and kept in
    // llSexView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
    target.llSex = Utils.castView(view, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    llSexView = view;
    // DebouncingOnClickListener ignores a repeat click until a re-enable step posted to the main
    // thread has run, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click handler calls the same method, which must tell the views apart by id.
        target.onViewClicked(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.etNation = Utils.findRequiredViewAsType(source, R.id.et_nation, "field 'etNation'", EditText.class);
    target.etProvince = Utils.findRequiredViewAsType(source, R.id.et_province, "field 'etProvince'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.titRoot = Utils.findRequiredViewAsType(source, R.id.tit_root, "field 'titRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imv_retrun, "field 'imvRetrun' and method 'onViewClicked'");
    target.imvRetrun = Utils.castView(view, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    imvRetrunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit' and method 'onViewClicked'");
    target.tvSumbit = Utils.castView(view, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
    tvSumbitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTit = Utils.findRequiredViewAsType(source, R.id.tv_tit, "field 'tvTit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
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
    view = Utils.findRequiredView(source, R.id.imv_sousuo, "field 'imvSousuo' and method 'onViewClicked'");
    target.imvSousuo = Utils.castView(view, R.id.imv_sousuo, "field 'imvSousuo'", ImageView.class);
    imvSousuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guanzhu, "field 'llGuanzhu' and method 'onViewClicked'");
    target.llGuanzhu = Utils.castView(view, R.id.ll_guanzhu, "field 'llGuanzhu'", LinearLayout.class);
    llGuanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    rlRetrunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has no field on the target, so it is looked up only to attach the click handler
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_sumbit_bottom, "method 'onViewClicked'");
    tvSumbitBottomView = view;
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
    // target is cleared first, so a second call throws "Bindings already cleared." instead of
    // touching views that were already released.
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set by the constructor so the activity no longer refers to its views.
    target.root = null;
    target.scv = null;
    target.imvPro = null;
    target.etCompany = null;
    target.etPapers = null;
    target.llSex = null;
    target.tvSex = null;
    target.etNation = null;
    target.etProvince = null;
    target.etCity = null;
    target.tvChange = null;
    target.etContact = null;
    target.etTel = null;
    target.etEmail = null;
    target.titRoot = null;
    target.imvRetrun = null;
    target.tvSumbit = null;
    target.tvTit = null;
    target.llAddress = null;
    target.imvLanguage = null;
    target.imvSousuo = null;
    target.llGuanzhu = null;
    target.rlRetrun = null;

    // The listeners capture the target activity, so removing them stops the views from keeping the
    // activity reachable.
    llSexView.setOnClickListener(null);
    llSexView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
    imvRetrunView.setOnClickListener(null);
    imvRetrunView = null;
    tvSumbitView.setOnClickListener(null);
    tvSumbitView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    imvLanguageView.setOnClickListener(null);
    imvLanguageView = null;
    imvSousuoView.setOnClickListener(null);
    imvSousuoView = null;
    llGuanzhuView.setOnClickListener(null);
    llGuanzhuView = null;
    rlRetrunView.setOnClickListener(null);
    rlRetrunView = null;
    tvSumbitBottomView.setOnClickListener(null);
    tvSumbitBottomView = null;
  }
}
