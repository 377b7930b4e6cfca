/*
 * Binds YJFKActivity's views from a source view onto the activity's fields and unbinds them later.
 * The constructor looks up every id, and three of the views also get a debouncing click listener
 * that forwards to target.onViewClicked. Those three views are also kept in this object's own
 * fields. That lets unbind() clear the activity's fields first and then strip the listeners, which
 * capture the activity.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;

public class YJFKActivity_ViewBinding implements Unbinder {
  private YJFKActivity target;

  /**
   * Kept only so that unbind() can remove this view's click listener after the target's own field
   * has been nulled.
   */
  private View imvPaizhaoView;

  private View btnTijiaoView;

  private View btnReturnView;

  @UiThread
  public YJFKActivity_ViewBinding(YJFKActivity target) {
    // The one-argument form searches the activity's whole window decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YJFKActivity_ViewBinding(final YJFKActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from source or the view has another type,
    // so the layout must contain every id below.
    target.imv1 = Utils.findRequiredViewAsType(source, R.id.imv_1, "field 'imv1'", ImageView.class);
    target.imv2 = Utils.findRequiredViewAsType(source, R.id.imv_2, "field 'imv2'", ImageView.class);
    target.imv3 = Utils.findRequiredViewAsType(source, R.id.imv_3, "field 'imv3'", ImageView.class);
    target.edConten = Utils.findRequiredViewAsType(source, R.id.ed_conten, "field 'edConten'", EditText.class);
    // The three clickable views are found untyped and then cast, so that the same View can be
    // stored, kept for unbind and given a listener. The description string only feeds error
    // messages.
    view = Utils.findRequiredView(source, R.id.imv_paizhao, "field 'imvPaizhao' and method 'onViewClicked'");
    target.imvPaizhao = Utils.castView(view, R.id.imv_paizhao, "field 'imvPaizhao'", ImageView.class);
    imvPaizhaoView = view;
    // ButterKnife's debouncing listener ignores a click that lands right after another, so a quick
    // double tap forwards only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views share one handler, and the passed view lets it tell them apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tijiao, "field 'btnTijiao' and method 'onViewClicked'");
    target.btnTijiao = Utils.castView(view, R.id.btn_tijiao, "field 'btnTijiao'", Button.class);
    btnTijiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'btnReturn' and method 'onViewClicked'");
    target.btnReturn = Utils.castView(view, R.id.btn_return, "field 'btnReturn'", Button.class);
    btnReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imvXunxi = Utils.findRequiredViewAsType(source, R.id.imv_xunxi, "field 'imvXunxi'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rgJifen = Utils.findRequiredViewAsType(source, R.id.rg_jifen, "field 'rgJifen'", RadioGroup.class);
    target.llJifen = Utils.findRequiredViewAsType(source, R.id.ll_jifen, "field 'llJifen'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YJFKActivity target = this.target;
    // A second unbind() fails here. Because target is cleared on the next line, this check catches
    // every repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the activity no longer references its views after being unbound.
    target.imv1 = null;
    target.imv2 = null;
    target.imv3 = null;
    target.edConten = null;
    target.imvPaizhao = null;
    target.btnTijiao = null;
    target.btnReturn = null;
    target.imvXunxi = null;
    target.mWebView = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rgJifen = null;
    target.llJifen = null;

    // The listeners are removed because they capture target and would otherwise keep the activity
    // reachable from these views.
    imvPaizhaoView.setOnClickListener(null);
    imvPaizhaoView = null;
    btnTijiaoView.setOnClickListener(null);
    btnTijiaoView = null;
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
  }
}
