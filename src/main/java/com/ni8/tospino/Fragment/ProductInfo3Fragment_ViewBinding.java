/*
 * Binds the fragment's plv field to the view with id plv under the given root, throwing if that
 * view is absent or of another type. unbind clears the field and may run only once; a second call
 * throws IllegalStateException.
 */
package com.ni8.tospino.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ni8.tospino.R;

public class ProductInfo3Fragment_ViewBinding implements Unbinder {
  private ProductInfo3Fragment target;

  @UiThread
  public ProductInfo3Fragment_ViewBinding(ProductInfo3Fragment target, View source) {
    this.target = target;

    target.plv = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductInfo3Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plv = null;
  }
}
