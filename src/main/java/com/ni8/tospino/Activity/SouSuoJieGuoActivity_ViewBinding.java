/*
 * Connects SouSuoJieGuoActivity's four view fields to its layout and sends taps on the search bar,
 * ll_sousuo, to onViewClicked. The constructor throws IllegalStateException if a required id is
 * missing under the root. unbind nulls the fields and detaches the listener, and a second unbind
 * throws.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ni8.tospino.R;

public class SouSuoJieGuoActivity_ViewBinding implements Unbinder {
  private SouSuoJieGuoActivity target;

  private View llSousuoClickView;

  @UiThread
  public SouSuoJieGuoActivity_ViewBinding(SouSuoJieGuoActivity target) {
    // With only the activity given, the search root is its window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SouSuoJieGuoActivity_ViewBinding(final SouSuoJieGuoActivity target, View source) {
    this.target = target;

    View view;
    target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'btnReturn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sousuo, "field 'llSousuo' and method 'onViewClicked'");
    target.llSousuo = Utils.castView(view, R.id.ll_sousuo, "field 'llSousuo'", LinearLayout.class);
    // Kept only so unbind can remove the listener, which holds a reference to the activity.
    llSousuoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.plv = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plv'", PullToRefreshListView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SouSuoJieGuoActivity target = this.target;
    // A null target means unbind already ran, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnReturn = null;
    target.llSousuo = null;
    target.plv = null;
    target.tvSearch = null;

    llSousuoClickView.setOnClickListener(null);
    llSousuoClickView = null;
  }
}
