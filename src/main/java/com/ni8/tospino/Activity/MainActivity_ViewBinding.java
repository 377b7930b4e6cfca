/*
 * ButterKnife binding that fills MainActivity's layfram and bottom_navigation_bar fields from the
 * inflated layout and clears them again on unbind.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ni8.tospino.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no view given, the lookups search the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in the message.
    target.layfram = Utils.findRequiredViewAsType(source, R.id.layfram, "field 'layfram'", FrameLayout.class);
    target.bottom_navigation_bar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'bottom_navigation_bar'", BottomNavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layfram = null;
    target.bottom_navigation_bar = null;
  }
}
