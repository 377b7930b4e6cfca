/*
 * Connects a MyFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each required view by id under the given root, casts it to the type the
 * fragment field expects and writes it straight into that field. Seventeen of the views also get a
 * click listener that forwards to the fragment's single onViewClicked method, and those views are
 * kept in private fields. unbind reverses all of it: it clears the fragment's view fields,
 * detaches every listener it attached and drops its own references, and may run only once per
 * binding.
 */
package com.ni8.tospino.Fragment;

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

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set by the constructor and cleared by unbind, so null here means the
   * bindings have already been released.
   */
  private MyFragment target;

  /**
   * Each view field in this list holds one view that received a click listener, kept only so
   * unbind can detach that listener later; the fields are filled in the constructor and nulled in
   * unbind, in the same order.
   */
  private View view2131296544;

  private View view2131296538;

  private View view2131296639;

  private View view2131296633;

  private View view2131296631;

  private View view2131296587;

  private View view2131296296;

  private View view2131296793;

  private View view2131296794;

  private View view2131296810;

  private View view2131296795;

  private View view2131296807;

  private View view2131296583;

  private View view2131296625;

  private View view2131296622;

  private View view2131296637;

  private View view2131296589;

  /**
   * Must run on the main thread, after the layout under source has been inflated. Every lookup is
   * required: a missing id or a view of the wrong class makes ButterKnife throw an
   * IllegalStateException whose message uses the description string. Because fields are assigned
   * one by one, a failure partway through leaves the fragment only partly bound.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Scratch reference reused for every view that needs both a field and a listener; it is
    // reassigned before each use.
    View view;
    // Plain field bindings take one call that finds and casts together, and they get no listener.
    target.ptrsclv = Utils.findRequiredViewAsType(source, R.id.ptrsclv, "field 'ptrsclv'", ScrollView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", SwipeRefreshLayout.class);
    target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
    target.tvTit = Utils.findRequiredViewAsType(source, R.id.tv_tit, "field 'tvTit'", TextView.class);
    // Views with a click handler are first found as a plain View so the same object can be cast
    // into the fragment field, stored for unbind and given a listener, in that order.
    view = Utils.findRequiredView(source, R.id.imv_sousuo, "field 'imvSousuo' and method 'onViewClicked'");
    target.imvSousuo = Utils.castView(view, R.id.imv_sousuo, "field 'imvSousuo'", ImageView.class);
    view2131296544 = view;
    // The debouncing listener suppresses rapid repeated clicks before calling doClick, so a quick
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures target, so the view keeps the fragment reachable until
        // unbind removes the listener. All seventeen listeners call this same method, so
        // onViewClicked must tell the cases apart by the id of the view it receives.
        target.onViewClicked(v);
      }
    });
    target.imvLanguage = Utils.findRequiredViewAsType(source, R.id.imv_language, "field 'imvLanguage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imv_pro, "field 'imvPro' and method 'onViewClicked'");
    // Cast to RoundedImageView rather than ImageView, so the layout must declare that class at
    // this id or the cast check throws.
    target.imvPro = Utils.castView(view, R.id.imv_pro, "field 'imvPro'", RoundedImageView.class);
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llq = Utils.findRequiredViewAsType(source, R.id.llq, "field 'llq'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lltext, "field 'lltext' and method 'onViewClicked'");
    target.lltext = Utils.castView(view, R.id.lltext, "field 'lltext'", RelativeLayout.class);
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_yue, "field 'llYue' and method 'onViewClicked'");
    target.llYue = Utils.castView(view, R.id.ll_yue, "field 'llYue'", RelativeLayout.class);
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvYouhuijuan = Utils.findRequiredViewAsType(source, R.id.tv_youhuijuan, "field 'tvYouhuijuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_youhuijuan, "field 'llYouhuijuan' and method 'onViewClicked'");
    target.llYouhuijuan = Utils.castView(view, R.id.ll_youhuijuan, "field 'llYouhuijuan'", RelativeLayout.class);
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_jifen, "field 'llJifen' and method 'onViewClicked'");
    target.llJifen = Utils.castView(view, R.id.ll_jifen, "field 'llJifen'", RelativeLayout.class);
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lltop = Utils.findRequiredViewAsType(source, R.id.lltop, "field 'lltop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.allorder, "field 'allorder' and method 'onViewClicked'");
    target.allorder = Utils.castView(view, R.id.allorder, "field 'allorder'", LinearLayout.class);
    view2131296296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here, the count text views and their clickable containers are bound in pairs; the
    // container gets the listener, while the count text is only a field.
    target.tvDaifukuanNums = Utils.findRequiredViewAsType(source, R.id.tv_daifukuan_nums, "field 'tvDaifukuanNums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_daifukuan, "field 'rlDaifukuan' and method 'onViewClicked'");
    target.rlDaifukuan = Utils.castView(view, R.id.rl_daifukuan, "field 'rlDaifukuan'", LinearLayout.class);
    view2131296793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDaipeisongNums = Utils.findRequiredViewAsType(source, R.id.tv_daipeisong_nums, "field 'tvDaipeisongNums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_daipeisong, "field 'rlDaipeisong' and method 'onViewClicked'");
    target.rlDaipeisong = Utils.castView(view, R.id.rl_daipeisong, "field 'rlDaipeisong'", LinearLayout.class);
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvYiqianshouNums = Utils.findRequiredViewAsType(source, R.id.tv_yiqianshou_nums, "field 'tvYiqianshouNums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_yiqianshou, "field 'rlYiqianshou' and method 'onViewClicked'");
    target.rlYiqianshou = Utils.castView(view, R.id.rl_yiqianshou, "field 'rlYiqianshou'", LinearLayout.class);
    view2131296810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDaipingjiaNums = Utils.findRequiredViewAsType(source, R.id.tv_daipingjia_nums, "field 'tvDaipingjiaNums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_daipingjia, "field 'rlDaipingjia' and method 'onViewClicked'");
    target.rlDaipingjia = Utils.castView(view, R.id.rl_daipingjia, "field 'rlDaipingjia'", LinearLayout.class);
    view2131296795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTuikuanNums = Utils.findRequiredViewAsType(source, R.id.tv_tuikuan_nums, "field 'tvTuikuanNums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tuikuan, "field 'rlTuikuan' and method 'onViewClicked'");
    target.rlTuikuan = Utils.castView(view, R.id.rl_tuikuan, "field 'rlTuikuan'", LinearLayout.class);
    view2131296807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The next three clickable containers have no companion text view bound here.
    view = Utils.findRequiredView(source, R.id.ll_history, "field 'llHistory' and method 'onViewClicked'");
    target.llHistory = Utils.castView(view, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    view2131296583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shouchang, "field 'llShouchang' and method 'onViewClicked'");
    target.llShouchang = Utils.castView(view, R.id.ll_shouchang, "field 'llShouchang'", LinearLayout.class);
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set, "field 'llSet' and method 'onViewClicked'");
    target.llSet = Utils.castView(view, R.id.ll_set, "field 'llSet'", LinearLayout.class);
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llr is bound as an ImageView yet shares the same click handler as the layout containers.
    view = Utils.findRequiredView(source, R.id.llr, "field 'llr' and method 'onViewClicked'");
    target.llr = Utils.castView(view, R.id.llr, "field 'llr'", ImageView.class);
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvYiquxiaoNums = Utils.findRequiredViewAsType(source, R.id.tv_yiquxiao_nums, "field 'tvYiquxiaoNums'", TextView.class);
    // This count container is bound without a listener, unlike the other count containers, so
    // clicks on it do not reach onViewClicked through this binding.
    target.rlYiquxiao = Utils.findRequiredViewAsType(source, R.id.rl_yiquxiao, "field 'rlYiquxiao'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_jifenshuoming, "field 'llJifenshuoming' and method 'onViewClicked'");
    target.llJifenshuoming = Utils.castView(view, R.id.ll_jifenshuoming, "field 'llJifenshuoming'", LinearLayout.class);
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlRetrun = Utils.findRequiredViewAsType(source, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
    // The field name differs from the layout id: tv_userName is filled from R.id.user_name.
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tv_userName'", TextView.class);
  }

  /**
   * Releases every binding made by the constructor; subclasses that override this must call super,
   * as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the guard above trips on any later call.
    this.target = null;

    // Nulls all fields the constructor set, including the plain ones that had no listener, so the
    // fragment no longer references any view from this layout.
    target.ptrsclv = null;
    target.root = null;
    target.imvRetrun = null;
    target.tvTit = null;
    target.imvSousuo = null;
    target.imvLanguage = null;
    target.imvPro = null;
    target.llq = null;
    target.lltext = null;
    target.tvYue = null;
    target.llYue = null;
    target.tvYouhuijuan = null;
    target.llYouhuijuan = null;
    target.tvJifen = null;
    target.llJifen = null;
    target.lltop = null;
    target.allorder = null;
    target.tvDaifukuanNums = null;
    target.rlDaifukuan = null;
    target.tvDaipeisongNums = null;
    target.rlDaipeisong = null;
    target.tvYiqianshouNums = null;
    target.rlYiqianshou = null;
    target.tvDaipingjiaNums = null;
    target.rlDaipingjia = null;
    target.tvTuikuanNums = null;
    target.rlTuikuan = null;
    target.llHistory = null;
    target.llShouchang = null;
    target.llSet = null;
    target.llr = null;
    target.tvYiquxiaoNums = null;
    target.rlYiquxiao = null;
    target.llJifenshuoming = null;
    target.rlRetrun = null;
    target.tv_userName = null;

    // Each stored view loses its listener before the reference is dropped; without this, the views
    // would keep the captured fragment reachable through the anonymous listeners.
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296296.setOnClickListener(null);
    view2131296296 = null;
    view2131296793.setOnClickListener(null);
    view2131296793 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
    view2131296795.setOnClickListener(null);
    view2131296795 = null;
    view2131296807.setOnClickListener(null);
    view2131296807 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    // The last stored view; after this the binding holds no references and cannot be reused.
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
  }
}
