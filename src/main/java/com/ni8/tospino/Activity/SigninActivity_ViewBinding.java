/*
 * Binds the sign-in screen's views into the fields of a SigninActivity and sends clicks on seven
 * of those views to its single onViewClicked method. The two-argument constructor looks up each
 * view under a given root and casts it to the field's type. For each clickable view it also keeps
 * the view in a private field and attaches a debouncing listener. unbind reverses all of this and
 * may run only once per binding; afterwards the activity's view fields are null and the seven
 * views no longer call back into the activity.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

import com.google.android.gms.maps.MapView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Holds the target and the clickable views; a null target marks a binding that has already been
 * released.
 */
public class SigninActivity_ViewBinding implements Unbinder {
  private SigninActivity target;

  /**
   * Each ...ClickView field keeps a view that got a listener, so unbind can detach it later. These
   * views are also reachable through the activity's fields, except llClienameClickView, whose view
   * has no field in the activity.
   */
  private View rlRetrunClickView;

  private View tvSumbitClickView;

  private View imvPhotoClickView;

  private View rlQiandaoClickView;

  private View rlLiebiaoClickView;

  private View selectdataClickView;

  private View llClienameClickView;

  /**
   * Uses the window's decor view as the search root, so any id anywhere in the activity's content
   * can be found. The window must already hold the inflated layout, or the required lookups fail.
   */
  @UiThread
  public SigninActivity_ViewBinding(SigninActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SigninActivity_ViewBinding(final SigninActivity target, View source) {
    this.target = target;

    View view;
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    // findRequiredView plus castView is used instead of findRequiredViewAsType because the same
    // view is needed twice: as a typed field and as the listener's owner. castView throws if the
    // view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    rlRetrunClickView = view;
    // The debouncing listener ignores a click that arrives before the re-enable step of the
    // previous click has run on the main thread, so a quick double tap calls onViewClicked once.
    // The activity tells the seven views apart by clickedView.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTit = Utils.findRequiredViewAsType(source, R.id.tv_tit, "field 'tvTit'", TextView.class);
    target.imvSousuo = Utils.findRequiredViewAsType(source, R.id.imv_sousuo, "field 'imvSousuo'", ImageView.class);
    target.imvLanguage = Utils.findRequiredViewAsType(source, R.id.imv_language, "field 'imvLanguage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit' and method 'onViewClicked'");
    target.tvSumbit = Utils.castView(view, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
    tvSumbitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // ed, edPhone and edNote are cast to EditText, so the layout must use EditText or a subclass
    // for these ids, or the cast fails.
    target.ed = Utils.findRequiredViewAsType(source, R.id.ed, "field 'ed'", EditText.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edNote = Utils.findRequiredViewAsType(source, R.id.ed_note, "field 'edNote'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imv_photo, "field 'imvPhoto' and method 'onViewClicked'");
    target.imvPhoto = Utils.castView(view, R.id.imv_photo, "field 'imvPhoto'", ImageView.class);
    imvPhotoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The field is named recycleView while the layout id is recyclerView; the quoted text used in
    // the error message is the field name.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", RecyclerView.class);
    target.llQiandao = Utils.findRequiredViewAsType(source, R.id.ll_qiandao, "field 'llQiandao'", LinearLayout.class);
    target.ptsc = Utils.findRequiredViewAsType(source, R.id.ptsc, "field 'ptsc'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.rl_qiandao, "field 'rlQiandao' and method 'onViewClicked'");
    target.rlQiandao = Utils.castView(view, R.id.rl_qiandao, "field 'rlQiandao'", RelativeLayout.class);
    rlQiandaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_liebiao, "field 'rlLiebiao' and method 'onViewClicked'");
    target.rlLiebiao = Utils.castView(view, R.id.rl_liebiao, "field 'rlLiebiao'", RelativeLayout.class);
    rlLiebiaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titRoot = Utils.findRequiredViewAsType(source, R.id.tit_root, "field 'titRoot'", RelativeLayout.class);
    target.imvPro = Utils.findRequiredViewAsType(source, R.id.imv_pro, "field 'imvPro'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSignedNumber = Utils.findRequiredViewAsType(source, R.id.tv_signed_number, "field 'tvSignedNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectdata, "field 'selectdata' and method 'onViewClicked'");
    target.selectdata = Utils.castView(view, R.id.selectdata, "field 'selectdata'", LinearLayout.class);
    selectdataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.edSousuo = Utils.findRequiredViewAsType(source, R.id.ed_sousuo, "field 'edSousuo'", EditText.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", AutoLinearLayout.class);
    target.imv1 = Utils.findRequiredViewAsType(source, R.id.imv_1, "field 'imv1'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.imv2 = Utils.findRequiredViewAsType(source, R.id.imv_2, "field 'imv2'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tvClienname = Utils.findRequiredViewAsType(source, R.id.tv_clienname, "field 'tvClienname'", TextView.class);
    target.edAddress2 = Utils.findRequiredViewAsType(source, R.id.ed_address2, "field 'edAddress2'", EditText.class);
    target.tvTimess = Utils.findRequiredViewAsType(source, R.id.tv_timess, "field 'tvTimess'", TextView.class);
    // Binding only stores the MapView reference and forwards no lifecycle events to it.
    target.mMap = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMap'", MapView.class);
    // ll_cliename is bound only for its click, with no field in the activity, so the message names
    // just the method. After this the view is reachable only through llClienameClickView.
    view = Utils.findRequiredView(source, R.id.ll_cliename, "method 'onViewClicked'");
    llClienameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SigninActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree, so code running
    // after unbind must not use them.
    target.imvRetrun = null;
    target.rlRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.tvSumbit = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.ed = null;
    target.edPhone = null;
    target.edNote = null;
    target.imvPhoto = null;
    target.recycleView = null;
    target.llQiandao = null;
    target.ptsc = null;
    target.rlQiandao = null;
    target.rlLiebiao = null;
    target.titRoot = null;
    target.imvPro = null;
    target.tvName = null;
    target.tvSignedNumber = null;
    target.selectdata = null;
    target.edSousuo = null;
    target.listview = null;
    target.llList = null;
    target.imv1 = null;
    target.tv1 = null;
    target.imv2 = null;
    target.tv2 = null;
    target.tvClienname = null;
    target.edAddress2 = null;
    target.tvTimess = null;
    target.mMap = null;

    // Each listener captures target, so detaching it stops the view from keeping the activity
    // reachable; the field is then cleared as well.
    rlRetrunClickView.setOnClickListener(null);
    rlRetrunClickView = null;
    tvSumbitClickView.setOnClickListener(null);
    tvSumbitClickView = null;
    imvPhotoClickView.setOnClickListener(null);
    imvPhotoClickView = null;
    rlQiandaoClickView.setOnClickListener(null);
    rlQiandaoClickView = null;
    rlLiebiaoClickView.setOnClickListener(null);
    rlLiebiaoClickView = null;
    selectdataClickView.setOnClickListener(null);
    selectdataClickView = null;
    llClienameClickView.setOnClickListener(null);
    llClienameClickView = null;
  }
}
