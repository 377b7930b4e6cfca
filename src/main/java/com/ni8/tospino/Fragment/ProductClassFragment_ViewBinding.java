/*
 * Binds ProductClassFragment's views, from a list and title bar to a DrawerLayout root, grids,
 * edit texts and a progress bar, onto its fields from a given root view. Seven of them get click
 * listeners that all forward to the one onViewClicked, which must tell them apart by view id.
 * unbind nulls every field and detaches those listeners, and may run only once per binding.
 */
package com.ni8.tospino.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ni8.tospino.R;
import com.ni8.tospino.View.IListView;
import com.ni8.tospino.View.MyGridView;

public class ProductClassFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards, which is how a second unbind is detected.
   */
  private ProductClassFragment target;

  /**
   * One field per clickable view, kept so unbind can detach listeners even after it has nulled the
   * fragment's own fields.
   */
  private View imvSousuoView;
  private View imvLanguageView;
  private View llPaixuView;
  private View rl1View;
  private View rl2View;
  private View tvQingkongView;
  private View tvQuedingView;

  @UiThread
  public ProductClassFragment_ViewBinding(final ProductClassFragment target, View source) {
    this.target = target;

    // Reused for each view that both fills a field and gets a listener: findRequiredView then
    // castView, so the untyped view can be saved for unbind.
    View view;
    // Each required lookup throws if source lacks the id or the view has another class, and its
    // message names the field for that error.
    target.plv = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plv'", IListView.class);
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    target.tvTit = Utils.findRequiredViewAsType(source, R.id.tv_tit, "field 'tvTit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_sousuo, "field 'imvSousuo' and method 'onViewClicked'");
    target.imvSousuo = Utils.castView(view, R.id.imv_sousuo, "field 'imvSousuo'", ImageView.class);
    imvSousuoView = view;
    // Debounced so rapid repeat taps reach onViewClicked only once.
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
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    // The field name and the id differ here; the lookup goes by R.id.recyclerView.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", RecyclerView.class);
    target.imv1 = Utils.findRequiredViewAsType(source, R.id.imv_1, "field 'imv1'", ImageView.class);
    target.imv2 = Utils.findRequiredViewAsType(source, R.id.imv_2, "field 'imv2'", ImageView.class);
    // mygridview and gridview are both MyGridView instances, taken from separate ids.
    target.mygridview = Utils.findRequiredViewAsType(source, R.id.mygridview, "field 'mygridview'", MyGridView.class);
    target.hscv1 = Utils.findRequiredViewAsType(source, R.id.hscv1, "field 'hscv1'", HorizontalScrollView.class);
    target.tvvvv = Utils.findRequiredViewAsType(source, R.id.tvvvv, "field 'tvvvv'", TextView.class);
    target.rlRetrun = Utils.findRequiredViewAsType(source, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    target.tvSumbit = Utils.findRequiredViewAsType(source, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
    target.titRoot = Utils.findRequiredViewAsType(source, R.id.tit_root, "field 'titRoot'", RelativeLayout.class);
    target.btnText = Utils.findRequiredViewAsType(source, R.id.btn_text, "field 'btnText'", TextView.class);
    // From here on, clicks on these layouts and on the two text views below also route to
    // onViewClicked, the same method as the title icons.
    view = Utils.findRequiredView(source, R.id.ll_paixu, "field 'llPaixu' and method 'onViewClicked'");
    target.llPaixu = Utils.castView(view, R.id.ll_paixu, "field 'llPaixu'", LinearLayout.class);
    llPaixuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl1, "field 'rl1' and method 'onViewClicked'");
    target.rl1 = Utils.castView(view, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    rl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl2, "field 'rl2' and method 'onViewClicked'");
    target.rl2 = Utils.castView(view, R.id.rl2, "field 'rl2'", RelativeLayout.class);
    rl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // root must be a DrawerLayout in the layout, or the typed lookup throws.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", DrawerLayout.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_qingkong, "field 'tvQingkong' and method 'onViewClicked'");
    target.tvQingkong = Utils.castView(view, R.id.tv_qingkong, "field 'tvQingkong'", TextView.class);
    tvQingkongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_queding, "field 'tvQueding' and method 'onViewClicked'");
    target.tvQueding = Utils.castView(view, R.id.tv_queding, "field 'tvQueding'", TextView.class);
    tvQuedingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edStart = Utils.findRequiredViewAsType(source, R.id.ed_start, "field 'edStart'", EditText.class);
    target.edEnd = Utils.findRequiredViewAsType(source, R.id.ed_end, "field 'edEnd'", EditText.class);
    // plsv here is a PullToRefreshScrollView, unlike the list of the same field name in
    // NewsFragment.
    target.plsv = Utils.findRequiredViewAsType(source, R.id.plsv, "field 'plsv'", PullToRefreshScrollView.class);
    target.pgLoad = Utils.findRequiredViewAsType(source, R.id.pg_load, "field 'pgLoad'", ProgressBar.class);
    // The field imageView comes from the id imgView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductClassFragment target = this.target;
    // Clearing target first makes a repeated call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so fragment code that runs after unbind sees
    // null views.
    target.plv = null;
    target.imvRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.rg = null;
    target.recycleView = null;
    target.imv1 = null;
    target.imv2 = null;
    target.mygridview = null;
    target.hscv1 = null;
    target.tvvvv = null;
    target.rlRetrun = null;
    target.tvSumbit = null;
    target.titRoot = null;
    target.btnText = null;
    target.llPaixu = null;
    target.rl1 = null;
    target.rl2 = null;
    target.root = null;
    target.gridview = null;
    target.tvQingkong = null;
    target.tvQueding = null;
    target.edStart = null;
    target.edEnd = null;
    target.plsv = null;
    target.pgLoad = null;
    target.imageView = null;

    // Listeners are cleared on the saved views, still reachable here though the fragment's fields
    // are null, and each saved field is then dropped.
    imvSousuoView.setOnClickListener(null);
    imvSousuoView = null;
    imvLanguageView.setOnClickListener(null);
    imvLanguageView = null;
    llPaixuView.setOnClickListener(null);
    llPaixuView = null;
    rl1View.setOnClickListener(null);
    rl1View = null;
    rl2View.setOnClickListener(null);
    rl2View = null;
    tvQingkongView.setOnClickListener(null);
    tvQingkongView = null;
    tvQuedingView.setOnClickListener(null);
    tvQuedingView = null;
  }
}
