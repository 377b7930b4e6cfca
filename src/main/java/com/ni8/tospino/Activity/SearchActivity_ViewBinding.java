/*
 * Looks up the search screen's views by id inside a root view and stores them in the activity's
 * fields. Clicks on three of those views go to the activity's single onViewClicked handler. Those
 * three clickable views are also kept in this object's own fields so that unbind can later detach
 * their listeners. unbind may run once: it clears every field it set on the activity and every
 * listener it attached.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private SearchActivity target;

  /**
   * Kept only so unbind can remove the click listener attached to this view.
   */
  private View view2131296332;

  private View view2131297015;

  private View view2131296991;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is absent.
    // castView does the same if the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'btnReturn' and method 'onViewClicked'");
    target.btnReturn = Utils.castView(view, R.id.btn_return, "field 'btnReturn'", Button.class);
    view2131296332 = view;
    // The debouncing listener drops a repeat tap that arrives before it re-enables itself. It then
    // passes the view to onViewClicked, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sousuo, "field 'tvSousuo' and method 'onViewClicked'");
    target.tvSousuo = Utils.castView(view, R.id.tv_sousuo, "field 'tvSousuo'", TextView.class);
    view2131297015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_qingkong, "field 'tvQingkong' and method 'onViewClicked'");
    target.tvQingkong = Utils.castView(view, R.id.tv_qingkong, "field 'tvQingkong'", TextView.class);
    view2131296991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call finds target null and throws here before touching any field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnReturn = null;
    target.tvSousuo = null;
    target.list = null;
    target.tvQingkong = null;
    target.root = null;
    target.et_search = null;
    target.scrollView = null;

    // Removing the listeners drops the anonymous classes, which still hold the activity reference.
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131297015.setOnClickListener(null);
    view2131297015 = null;
    view2131296991.setOnClickListener(null);
    view2131296991 = null;
  }
}
