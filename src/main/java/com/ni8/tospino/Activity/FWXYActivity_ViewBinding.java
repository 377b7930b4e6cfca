/*
 * Connects FWXYActivity to its layout by looking up each required view by id, checking its type
 * and storing it in the activity's fields. The back, search and language views also get debouncing
 * click listeners that all call onViewClicked. The class keeps those three views so that unbind
 * can later null every field and remove the listeners, which makes a second unbind throw.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;

public class FWXYActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the bindings as already
   * released.
   */
  private FWXYActivity target;

  /**
   * Clickable views kept only so unbind can remove their click listeners after the activity's own
   * fields are nulled.
   */
  private View rlRetrunView;
  private View imvSousuoView;
  private View imvLanguageView;

  @UiThread
  public FWXYActivity_ViewBinding(FWXYActivity target) {
    // Searches the whole window through its decor view, so it must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FWXYActivity_ViewBinding(final FWXYActivity target, View source) {
    this.target = target;

    View view;
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    // Fetched as a plain View first because the same instance is both cast into the field and kept
    // for the listener.
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    rlRetrunView = view;
    // The debouncing listener passes on one click and ignores repeats that arrive too quickly, so
    // one tap on back calls finish once.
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
    // The language view gets a listener too, although onViewClicked has no case for its id.
    view = Utils.findRequiredView(source, R.id.imv_language, "field 'imvLanguage' and method 'onViewClicked'");
    target.imvLanguage = Utils.castView(view, R.id.imv_language, "field 'imvLanguage'", ImageView.class);
    imvLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSumbit = Utils.findRequiredViewAsType(source, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
    target.titRoot = Utils.findRequiredViewAsType(source, R.id.tit_root, "field 'titRoot'", RelativeLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.tvYinsizhengceContent = Utils.findRequiredViewAsType(source, R.id.tv_yinsizhengce_content, "field 'tvYinsizhengceContent'", TextView.class);
    target.llYinsizhengce = Utils.findRequiredViewAsType(source, R.id.ll_yinsizhengce, "field 'llYinsizhengce'", ScrollView.class);
    target.llJifenshuoming = Utils.findRequiredViewAsType(source, R.id.ll_jifenshuoming, "field 'llJifenshuoming'", ScrollView.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rgJifen = Utils.findRequiredViewAsType(source, R.id.rg_jifen, "field 'rgJifen'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FWXYActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvRetrun = null;
    target.rlRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.tvSumbit = null;
    target.titRoot = null;
    target.webview = null;
    target.tvYinsizhengceContent = null;
    target.llYinsizhengce = null;
    target.llJifenshuoming = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rgJifen = null;

    // Removing the listeners drops their references to the activity held by the anonymous classes.
    rlRetrunView.setOnClickListener(null);
    rlRetrunView = null;
    imvSousuoView.setOnClickListener(null);
    imvSousuoView = null;
    imvLanguageView.setOnClickListener(null);
    imvLanguageView = null;
  }
}
