/*
 * Binds the layout's two WebViews into the fragment's fields by id, and throws an exception naming
 * the field if either id is missing or has another type. unbind nulls both fields; because it
 * clears target first, a second unbind throws.
 */
package com.ni8.tospino.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ni8.tospino.R;

public class ProductInfo2Fragment_ViewBinding implements Unbinder {
  private ProductInfo2Fragment target;

  @UiThread
  public ProductInfo2Fragment_ViewBinding(ProductInfo2Fragment target, View source) {
    this.target = target;

    target.webViewShuoming = Utils.findRequiredViewAsType(source, R.id.webViewShuoming, "field 'webViewShuoming'", WebView.class);
    target.webViewDetail = Utils.findRequiredViewAsType(source, R.id.webViewxiangxi, "field 'webViewDetail'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductInfo2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewShuoming = null;
    target.webViewDetail = null;
  }
}
