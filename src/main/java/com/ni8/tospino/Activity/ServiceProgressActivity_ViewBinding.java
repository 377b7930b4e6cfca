/*
 * Binds the service progress screen. It looks up each view by id inside a root view, stores most
 * of them in the activity's fields, and attaches debounced click listeners that all call
 * onViewClicked. Six clickable views are also held here so unbind can detach them. Three of those,
 * tv_delect, tv_cancel and tv_jihui, get only a listener and no field on the activity. unbind
 * clears every field and listener it set and may run once.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.R;
import com.ni8.tospino.View.IListView;

public class ServiceProgressActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a null here marks the bindings as already cleared.
   */
  private ServiceProgressActivity target;

  /**
   * Each field of this kind keeps one clickable view only so unbind can remove its listener.
   */
  private View view2131296802;

  private View view2131296544;

  private View view2131296533;

  private View view2131296950;

  private View view2131296935;

  private View view2131296964;

  @UiThread
  public ServiceProgressActivity_ViewBinding(ServiceProgressActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceProgressActivity_ViewBinding(final ServiceProgressActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails at once with an exception that names the field.
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
    target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    view2131296802 = view;
    // Debounced: a repeat tap before the listener re-enables itself is dropped. The view is passed
    // on so onViewClicked can tell the source apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTit = Utils.findRequiredViewAsType(source, R.id.tv_tit, "field 'tvTit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_sousuo, "field 'imvSousuo' and method 'onViewClicked'");
    target.imvSousuo = Utils.castView(view, R.id.imv_sousuo, "field 'imvSousuo'", ImageView.class);
    view2131296544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_language, "field 'imvLanguage' and method 'onViewClicked'");
    target.imvLanguage = Utils.castView(view, R.id.imv_language, "field 'imvLanguage'", ImageView.class);
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imvPro = Utils.findRequiredViewAsType(source, R.id.imv_pro, "field 'imvPro'", RoundedImageView.class);
    target.tvProname = Utils.findRequiredViewAsType(source, R.id.tv_proname, "field 'tvProname'", TextView.class);
    target.tvPirc = Utils.findRequiredViewAsType(source, R.id.tv_pirc, "field 'tvPirc'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tvNums'", TextView.class);
    target.imvJian = Utils.findRequiredViewAsType(source, R.id.imv_jian, "field 'imvJian'", ImageView.class);
    target.imvJia = Utils.findRequiredViewAsType(source, R.id.imv_jia, "field 'imvJia'", ImageView.class);
    target.llInputNumbers = Utils.findRequiredViewAsType(source, R.id.ll_input_numbers, "field 'llInputNumbers'", LinearLayout.class);
    target.tvDingdanbianhao = Utils.findRequiredViewAsType(source, R.id.tv_dingdanbianhao, "field 'tvDingdanbianhao'", TextView.class);
    target.tvJiaoyibianhao = Utils.findRequiredViewAsType(source, R.id.tv_jiaoyibianhao, "field 'tvJiaoyibianhao'", TextView.class);
    target.tvChuangjianshijian = Utils.findRequiredViewAsType(source, R.id.tv_chuangjianshijian, "field 'tvChuangjianshijian'", TextView.class);
    target.tvFukuanshijian = Utils.findRequiredViewAsType(source, R.id.tv_fukuanshijian, "field 'tvFukuanshijian'", TextView.class);
    target.tvJiaoyishijian = Utils.findRequiredViewAsType(source, R.id.tv_jiaoyishijian, "field 'tvJiaoyishijian'", TextView.class);
    // ilist is bound as the custom IListView type, so the layout must use that class for this id.
    target.ilist = Utils.findRequiredViewAsType(source, R.id.ilist, "field 'ilist'", IListView.class);
    target.scv = Utils.findRequiredViewAsType(source, R.id.scv, "field 'scv'", ScrollView.class);
    target.rlAddnew = Utils.findRequiredViewAsType(source, R.id.rl_addnew, "field 'rlAddnew'", LinearLayout.class);
    // root must be a SwipeRefreshLayout, the type the activity enables and disables from its
    // scroll touch listener.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", SwipeRefreshLayout.class);
    // Bound only for its click: the handler is wired, but no field on the activity receives this
    // view.
    view = Utils.findRequiredView(source, R.id.tv_delect, "method 'onViewClicked'");
    view2131296950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131296935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jihui, "method 'onViewClicked'");
    view2131296964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceProgressActivity target = this.target;
    // Guards against a second call once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the activity with no references to its views once unbound.
    target.imvRetrun = null;
    target.rlRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.imvPro = null;
    target.tvProname = null;
    target.tvPirc = null;
    target.tvNumber = null;
    target.tvNums = null;
    target.imvJian = null;
    target.imvJia = null;
    target.llInputNumbers = null;
    target.tvDingdanbianhao = null;
    target.tvJiaoyibianhao = null;
    target.tvChuangjianshijian = null;
    target.tvFukuanshijian = null;
    target.tvJiaoyishijian = null;
    target.ilist = null;
    target.scv = null;
    target.rlAddnew = null;
    target.root = null;

    // Detaching each listener releases the anonymous listener class, which holds the activity
    // reference.
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131296950.setOnClickListener(null);
    view2131296950 = null;
    view2131296935.setOnClickListener(null);
    view2131296935 = null;
    view2131296964.setOnClickListener(null);
    view2131296964 = null;
  }
}
