/*
 * Connects SalesActivity's annotated fields to the views in its layout and routes three clicks to
 * onViewClicked. The constructor looks up each required view by id, casts it and stores it into
 * the activity's fields. For the return area, search icon and language icon it also keeps the view
 * and installs a debouncing listener that forwards to onViewClicked. unbind reverses all of this
 * once, nulling the fields and removing the listeners.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;

public class SalesActivity_ViewBinding implements Unbinder {
  private SalesActivity target;

  private View rlRetrunView;

  private View imvSousuoView;

  private View imvLanguageView;

  /**
   * Binds against the activity's decor view, so every id is searched in the whole window.
   */
  @UiThread
  public SalesActivity_ViewBinding(SalesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * This must run after setContentView, because each lookup is required and fails if its id is
   * missing from the layout.
   */
  @UiThread
  public SalesActivity_ViewBinding(final SalesActivity target, View source) {
    this.target = target;

    View view;
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    // The click views are kept in fields so that unbind can later remove their listeners.
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    rlRetrunView = view;
    // DebouncingOnClickListener drops clicks that come too close together, so quick double taps
    // call onViewClicked once.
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
    view = Utils.findRequiredView(source, R.id.imv_language, "field 'imvLanguage' and method 'onViewClicked'");
    target.imvLanguage = Utils.castView(view, R.id.imv_language, "field 'imvLanguage'", ImageView.class);
    imvLanguageView = view;
    // The language icon forwards to onViewClicked like the others, but that method has no case for
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb_4, "field 'rb4'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  /**
   * Must be called at most once.
   */
  @Override
  @CallSuper
  public void unbind() {
    SalesActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvRetrun = null;
    target.rlRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rg = null;
    target.list = null;

    // Listeners are removed from the saved views before those references are dropped, so the views
    // no longer call into the activity.
    rlRetrunView.setOnClickListener(null);
    rlRetrunView = null;
    imvSousuoView.setOnClickListener(null);
    imvSousuoView = null;
    imvLanguageView.setOnClickListener(null);
    imvLanguageView = null;
  }
}
