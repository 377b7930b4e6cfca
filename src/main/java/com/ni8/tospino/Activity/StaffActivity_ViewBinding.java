/*
 * Connects the views of a StaffActivity to its fields and sends clicks on seven of them to the
 * activity's onViewClicked, then undoes both on unbind. The constructor looks up each view by id
 * under a root view and casts it to the field's type. It also keeps the clickable views in private
 * fields so that unbind can later remove their listeners. Construction must run on the UI thread
 * after the layout is set, because a missing or wrong-typed view throws at once. Only one unbind
 * is allowed; a second call throws.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.R;

public class StaffActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind, where a null value marks the bindings as already
   * cleared.
   */
  private StaffActivity target;

  /**
   * Kept only so unbind can detach the click listener; the same view also sits in the activity's
   * rlRetrun field, which unbind nulls separately.
   */
  private View viewRetrun;

  private View viewSousuo;

  private View viewLanguage;

  private View viewQiandao;

  private View viewWodekehu;

  private View viewGerenjianjie;

  private View viewShezhi;

  @UiThread
  public StaffActivity_ViewBinding(StaffActivity target) {
    // Searches under the window's decor view, so the activity's content view must already be set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffActivity_ViewBinding(final StaffActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view across the lookup, the typed cast
    // into the activity field and the listener setup.
    View view;
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    // The description text only appears in the error raised when the id is absent, and it names
    // both the field and the method that needed the view.
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    viewRetrun = view;
    // Debounced listener: a repeated click is dropped until the listener re-enables itself, so one
    // tap calls onViewClicked once. All seven listeners pass the clicked view on, and the activity
    // tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTit = Utils.findRequiredViewAsType(source, R.id.tv_tit, "field 'tvTit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_sousuo, "field 'imvSousuo' and method 'onViewClicked'");
    target.imvSousuo = Utils.castView(view, R.id.imv_sousuo, "field 'imvSousuo'", ImageView.class);
    viewSousuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_language, "field 'imvLanguage' and method 'onViewClicked'");
    target.imvLanguage = Utils.castView(view, R.id.imv_language, "field 'imvLanguage'", ImageView.class);
    viewLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound without a listener get no private copy, since unbind only has to null their
    // activity fields.
    target.imvPro = Utils.findRequiredViewAsType(source, R.id.imv_pro, "field 'imvPro'", RoundedImageView.class);
    target.llq = Utils.findRequiredViewAsType(source, R.id.llq, "field 'llq'", LinearLayout.class);
    target.lltext = Utils.findRequiredViewAsType(source, R.id.lltext, "field 'lltext'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_qiandao, "field 'rlQiandao' and method 'onViewClicked'");
    target.rlQiandao = Utils.castView(view, R.id.rl_qiandao, "field 'rlQiandao'", RelativeLayout.class);
    viewQiandao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wodekehu, "field 'rlWodekehu' and method 'onViewClicked'");
    target.rlWodekehu = Utils.castView(view, R.id.rl_wodekehu, "field 'rlWodekehu'", RelativeLayout.class);
    viewWodekehu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gerenjianjie, "field 'rlGerenjianjie' and method 'onViewClicked'");
    target.rlGerenjianjie = Utils.castView(view, R.id.rl_gerenjianjie, "field 'rlGerenjianjie'", RelativeLayout.class);
    viewGerenjianjie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shezhi, "field 'rlShezhi' and method 'onViewClicked'");
    target.rlShezhi = Utils.castView(view, R.id.rl_shezhi, "field 'rlShezhi'", RelativeLayout.class);
    viewShezhi = view;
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
    StaffActivity target = this.target;
    // Guards against a double unbind: target is nulled just below, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views so they can be released together with the
    // layout.
    target.imvRetrun = null;
    target.rlRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.imvPro = null;
    target.llq = null;
    target.lltext = null;
    target.rlQiandao = null;
    target.rlWodekehu = null;
    target.rlGerenjianjie = null;
    target.rlShezhi = null;

    // Listeners are removed before the private references are dropped, because each anonymous
    // listener holds the activity and would keep it reachable through its view.
    viewRetrun.setOnClickListener(null);
    viewRetrun = null;
    viewSousuo.setOnClickListener(null);
    viewSousuo = null;
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
    viewQiandao.setOnClickListener(null);
    viewQiandao = null;
    viewWodekehu.setOnClickListener(null);
    viewWodekehu = null;
    viewGerenjianjie.setOnClickListener(null);
    viewGerenjianjie = null;
    viewShezhi.setOnClickListener(null);
    viewShezhi = null;
  }
}
