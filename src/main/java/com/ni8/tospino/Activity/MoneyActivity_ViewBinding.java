/*
 * Binds the views of a MoneyActivity to its fields and sets up click handling. The constructor
 * looks each view up by id under a root view and stores it in the activity's field. For four of
 * those views it also installs a listener that forwards to the activity's onViewClicked. unbind
 * later reverses all of this. The binding must be built on the UI thread after the layout exists,
 * and unbind may run only once.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.R;

public class MoneyActivity_ViewBinding implements Unbinder {
  private MoneyActivity target;

  /**
   * Each of these View fields keeps a clickable view so that unbind can remove its listener after
   * the activity's own fields are cleared.
   */
  private View rlRetrunView;

  private View imvSousuoView;

  private View imvLanguageView;

  private View rlAddnewView;

  @UiThread
  public MoneyActivity_ViewBinding(MoneyActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window;
    // the content must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyActivity_ViewBinding(final MoneyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent,
    // and castView throws when the view has another type; binding stops at the first failure and
    // leaves the later fields unset.
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    rlRetrunView = view;
    // The debouncing listener drops repeat clicks that arrive before the next frame, so a double
    // tap reaches onViewClicked once; the view passed on lets the activity tell the four sources
    // apart by id.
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imvPro = Utils.findRequiredViewAsType(source, R.id.imv_pro, "field 'imvPro'", RoundedImageView.class);
    target.llq = Utils.findRequiredViewAsType(source, R.id.llq, "field 'llq'", LinearLayout.class);
    target.lltext = Utils.findRequiredViewAsType(source, R.id.lltext, "field 'lltext'", RelativeLayout.class);
    target.lltop = Utils.findRequiredViewAsType(source, R.id.lltop, "field 'lltop'", LinearLayout.class);
    target.plv = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plv'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.rl_addnew, "field 'rlAddnew' and method 'onViewClicked'");
    target.rlAddnew = Utils.castView(view, R.id.rl_addnew, "field 'rlAddnew'", RelativeLayout.class);
    rlAddnewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name tvBalance differs from its id, balance, so renaming either side must keep the
    // pair matched here.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'tvBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyActivity target = this.target;
    // A second unbind throws instead of passing silently, and target is cleared first so that the
    // check trips on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvRetrun = null;
    target.rlRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.imvPro = null;
    target.llq = null;
    target.lltext = null;
    target.lltop = null;
    target.plv = null;
    target.rlAddnew = null;
    target.tvBalance = null;

    // Each anonymous listener holds the activity it was built with, so removing the listeners
    // drops that reference from the views.
    rlRetrunView.setOnClickListener(null);
    rlRetrunView = null;
    imvSousuoView.setOnClickListener(null);
    imvSousuoView = null;
    imvLanguageView.setOnClickListener(null);
    imvLanguageView = null;
    rlAddnewView.setOnClickListener(null);
    rlAddnewView = null;
  }
}
