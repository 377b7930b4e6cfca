/*
 * Connects a SetActivtiy's view fields to views in its window and sends taps on eleven of those
 * views to the activity's single onClick method, then undoes all of it in unbind. The constructor
 * looks up each view by resource id and casts it to the field's type. For each clickable view it
 * also keeps the raw View in a private field, so unbind can remove that listener later. unbind may
 * run only once per binding, because it clears the target first. Both the constructor and unbind
 * are marked for the UI thread.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;
import com.ni8.tospino.View.SwitchButton;

public class SetActivtiy_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is null after unbind, and that is how a second
   * unbind is detected.
   */
  private SetActivtiy target;

  /**
   * These are the views that carry a click listener. They are kept here because unbind nulls the
   * activity's own fields before it removes the listeners, so these become the only remaining
   * handles to those views.
   */
  private View btnGotoutClickView;
  private View rlRetrunClickView;
  private View llMyVipListZtdxClickView;
  private View llMyVipListQchczlClickView;
  private View llMyVipListYyqhClickView;
  private View llMyVipListMmszClickView;
  private View llMyVipListRjxyClickView;
  private View llMyVipListYjfkybzClickView;
  private View llMyVipListGywmClickView;
  private View llPasswordClickView;
  private View llMyVipListBanbenClickView;

  @UiThread
  public SetActivtiy_ViewBinding(SetActivtiy target) {
    // The window's decor view is the search root, so every id is looked up across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivtiy_ViewBinding(final SetActivtiy target, View source) {
    this.target = target;

    target.tv_huancun = Utils.findRequiredViewAsType(source, R.id.tv_huancun, "field 'tv_huancun'", TextView.class);
    target.swb_gengxin = Utils.findRequiredViewAsType(source, R.id.swb_gengxin, "field 'swb_gengxin'", SwitchButton.class);
    target.swb_xunxi = Utils.findRequiredViewAsType(source, R.id.swb_xunxi, "field 'swb_xunxi'", SwitchButton.class);
    target.tv_ziti = Utils.findRequiredViewAsType(source, R.id.tv_ziti, "field 'tv_ziti'", TextView.class);
    // This one local is reused for each clickable view. The view is found untyped, cast into the
    // target field, stored for unbind, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_gotoout, "field 'btn_gotoout' and method 'onClick'");
    target.btn_gotoout = Utils.castView(view, R.id.btn_gotoout, "field 'btn_gotoout'", Button.class);
    btnGotoutClickView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click from any
    // debounced view is still pending in the same frame. Two quick taps therefore reach onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view on this screen calls the same onClick, which has to tell them apart
        // by the id of p0.
        target.onClick(p0);
      }
    });
    // This image is bound as a field only. Taps on the return area come through rlRetrun.
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onClick'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    rlRetrunClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTit = Utils.findRequiredViewAsType(source, R.id.tv_tit, "field 'tvTit'", TextView.class);
    target.imvSousuo = Utils.findRequiredViewAsType(source, R.id.imv_sousuo, "field 'imvSousuo'", ImageView.class);
    target.imvLanguage = Utils.findRequiredViewAsType(source, R.id.imv_language, "field 'imvLanguage'", ImageView.class);
    // These two rows are bound as fields but get no listener here, so tapping them does nothing
    // through this binding.
    target.llMyVipListXxtz = Utils.findRequiredViewAsType(source, R.id.ll_my_vip_list_xxtz, "field 'llMyVipListXxtz'", LinearLayout.class);
    target.llMyVipListZdgx = Utils.findRequiredViewAsType(source, R.id.ll_my_vip_list_zdgx, "field 'llMyVipListZdgx'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_my_vip_list_ztdx, "field 'llMyVipListZtdx' and method 'onClick'");
    target.llMyVipListZtdx = Utils.castView(view, R.id.ll_my_vip_list_ztdx, "field 'llMyVipListZtdx'", LinearLayout.class);
    llMyVipListZtdxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_vip_list_qchczl, "field 'llMyVipListQchczl' and method 'onClick'");
    target.llMyVipListQchczl = Utils.castView(view, R.id.ll_my_vip_list_qchczl, "field 'llMyVipListQchczl'", LinearLayout.class);
    llMyVipListQchczlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_vip_list_yyqh, "field 'llMyVipListYyqh' and method 'onClick'");
    target.llMyVipListYyqh = Utils.castView(view, R.id.ll_my_vip_list_yyqh, "field 'llMyVipListYyqh'", LinearLayout.class);
    llMyVipListYyqhClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_vip_list_mmsz, "field 'llMyVipListMmsz' and method 'onClick'");
    target.llMyVipListMmsz = Utils.castView(view, R.id.ll_my_vip_list_mmsz, "field 'llMyVipListMmsz'", LinearLayout.class);
    llMyVipListMmszClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_vip_list_rjxy, "field 'llMyVipListRjxy' and method 'onClick'");
    target.llMyVipListRjxy = Utils.castView(view, R.id.ll_my_vip_list_rjxy, "field 'llMyVipListRjxy'", LinearLayout.class);
    llMyVipListRjxyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_vip_list_yjfkybz, "field 'llMyVipListYjfkybz' and method 'onClick'");
    target.llMyVipListYjfkybz = Utils.castView(view, R.id.ll_my_vip_list_yjfkybz, "field 'llMyVipListYjfkybz'", LinearLayout.class);
    llMyVipListYjfkybzClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_vip_list_gywm, "field 'llMyVipListGywm' and method 'onClick'");
    target.llMyVipListGywm = Utils.castView(view, R.id.ll_my_vip_list_gywm, "field 'llMyVipListGywm'", LinearLayout.class);
    llMyVipListGywmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name llPassword does not match its id ll_my_vip_list_paypassword. Search by the id
    // when you change the layout.
    view = Utils.findRequiredView(source, R.id.ll_my_vip_list_paypassword, "field 'llPassword' and method 'onClick'");
    target.llPassword = Utils.castView(view, R.id.ll_my_vip_list_paypassword, "field 'llPassword'", LinearLayout.class);
    llPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields bound from here to the next clickable row get no listener, so they are reached only
    // through the activity's own code.
    target.tvSumbit = Utils.findRequiredViewAsType(source, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
    target.titRoot = Utils.findRequiredViewAsType(source, R.id.tit_root, "field 'titRoot'", RelativeLayout.class);
    target.tvBanben = Utils.findRequiredViewAsType(source, R.id.tv_banben, "field 'tvBanben'", TextView.class);
    // This is the last of the eleven clickable views. Its listener is removed at the end of
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_my_vip_list_banben, "field 'llMyVipListBanben' and method 'onClick'");
    target.llMyVipListBanben = Utils.castView(view, R.id.ll_my_vip_list_banben, "field 'llMyVipListBanben'", LinearLayout.class);
    llMyVipListBanbenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before the field is nulled, so the rest of unbind can
    // still reach the activity.
    SetActivtiy target = this.target;
    // A second call to unbind throws here, before any of the nulling below can run against cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views. Any later use of them in
    // the activity will get null.
    target.tv_huancun = null;
    target.swb_gengxin = null;
    target.swb_xunxi = null;
    target.tv_ziti = null;
    target.btn_gotoout = null;
    target.imvRetrun = null;
    target.rlRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.llMyVipListXxtz = null;
    target.llMyVipListZdgx = null;
    target.llMyVipListZtdx = null;
    target.llMyVipListQchczl = null;
    target.llMyVipListYyqh = null;
    target.llMyVipListMmsz = null;
    target.llMyVipListRjxy = null;
    target.llMyVipListYjfkybz = null;
    target.llMyVipListGywm = null;
    target.llPassword = null;
    target.tvSumbit = null;
    target.titRoot = null;
    target.tvBanben = null;
    target.llMyVipListBanben = null;

    // Each anonymous listener holds the target. Setting the listener to null breaks that link from
    // the view tree back to the activity, and then the stored view reference is dropped.
    btnGotoutClickView.setOnClickListener(null);
    btnGotoutClickView = null;
    rlRetrunClickView.setOnClickListener(null);
    rlRetrunClickView = null;
    llMyVipListZtdxClickView.setOnClickListener(null);
    llMyVipListZtdxClickView = null;
    llMyVipListQchczlClickView.setOnClickListener(null);
    llMyVipListQchczlClickView = null;
    llMyVipListYyqhClickView.setOnClickListener(null);
    llMyVipListYyqhClickView = null;
    llMyVipListMmszClickView.setOnClickListener(null);
    llMyVipListMmszClickView = null;
    llMyVipListRjxyClickView.setOnClickListener(null);
    llMyVipListRjxyClickView = null;
    llMyVipListYjfkybzClickView.setOnClickListener(null);
    llMyVipListYjfkybzClickView = null;
    llMyVipListGywmClickView.setOnClickListener(null);
    llMyVipListGywmClickView = null;
    llPasswordClickView.setOnClickListener(null);
    llPasswordClickView = null;
    llMyVipListBanbenClickView.setOnClickListener(null);
    llMyVipListBanbenClickView = null;
  }
}
