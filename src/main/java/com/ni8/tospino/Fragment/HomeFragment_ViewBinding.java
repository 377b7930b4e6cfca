/*
 * Binds the text, image, grid, list, layout and edit views of a HomeFragment layout into the
 * fragment's fields. Taps on tv_more and hot_more are routed to the fragment's onViewClicked, and
 * the other views are bound without listeners. The constructor finds each view by id in source,
 * casts it and assigns it to the target, keeping the two clickable views locally. unbind nulls all
 * of these fields, detaches both listeners and may be called only once.
 */
package com.ni8.tospino.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;
import com.ni8.tospino.View.MyGridView;
import com.ni8.tospino.View.MyPagerGalleryView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind clears it, so null means the bindings were already released.
   */
  private HomeFragment target;

  /**
   * The tv_more view, held so unbind can detach its click listener.
   */
  private View view2131296973;

  /**
   * The hot_more view, held for the same reason.
   */
  private View view2131296490;

  /**
   * Must run on the main thread, because it reads views and attaches listeners.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is absent from source or the
    // found view is not of the requested class, such as MyGridView here.
    target.mygridview = Utils.findRequiredViewAsType(source, R.id.mygridview, "field 'mygridview'", MyGridView.class);
    target.myPagerGalleryView = Utils.findRequiredViewAsType(source, R.id.MyPagerGalleryView, "field 'myPagerGalleryView'", MyPagerGalleryView.class);
    target.adgallerytxt = Utils.findRequiredViewAsType(source, R.id.adgallerytxt, "field 'adgallerytxt'", TextView.class);
    target.ovalLayout = Utils.findRequiredViewAsType(source, R.id.ovalLayout, "field 'ovalLayout'", LinearLayout.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.flBanber = Utils.findRequiredViewAsType(source, R.id.fl_banber, "field 'flBanber'", FrameLayout.class);
    target.tvSaleText = Utils.findRequiredViewAsType(source, R.id.tv_sale_text, "field 'tvSaleText'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvShi = Utils.findRequiredViewAsType(source, R.id.tv_shi, "field 'tvShi'", TextView.class);
    target.tvFen = Utils.findRequiredViewAsType(source, R.id.tv_fen, "field 'tvFen'", TextView.class);
    target.tvMiao = Utils.findRequiredViewAsType(source, R.id.tv_miao, "field 'tvMiao'", TextView.class);
    // Fetched as a plain View so one reference serves both the cast into tvMore and the field that
    // unbind later uses.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    view2131296973 = view;
    // The debounced listener filters rapid repeat taps and passes the tapped view, so
    // onViewClicked must tell tv_more from hot_more by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls through the captured constructor parameter, which stays set after this.target is
        // nulled, until unbind detaches the listener.
        target.onViewClicked(clicked);
      }
    });
    target.llTit = Utils.findRequiredViewAsType(source, R.id.ll_tit, "field 'llTit'", LinearLayout.class);
    target.rlSaleTit = Utils.findRequiredViewAsType(source, R.id.rl_sale_tit, "field 'rlSaleTit'", RelativeLayout.class);
    target.salegrid = Utils.findRequiredViewAsType(source, R.id.salegrid, "field 'salegrid'", MyGridView.class);
    target.imvSaleBottom = Utils.findRequiredViewAsType(source, R.id.imv_sale_bottom, "field 'imvSaleBottom'", ImageView.class);
    target.llSale = Utils.findRequiredViewAsType(source, R.id.ll_sale, "field 'llSale'", LinearLayout.class);
    target.lvTj = Utils.findRequiredViewAsType(source, R.id.lv_tj, "field 'lvTj'", ListView.class);
    // The second and last clickable view; every view bound after it gets no listener.
    view = Utils.findRequiredView(source, R.id.hot_more, "field 'hotMore' and method 'onViewClicked'");
    target.hotMore = Utils.castView(view, R.id.hot_more, "field 'hotMore'", TextView.class);
    view2131296490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hotgrid = Utils.findRequiredViewAsType(source, R.id.hotgrid, "field 'hotgrid'", MyGridView.class);
    target.hotselling = Utils.findRequiredViewAsType(source, R.id.hotselling, "field 'hotselling'", LinearLayout.class);
    target.ed = Utils.findRequiredViewAsType(source, R.id.ed, "field 'ed'", EditText.class);
    // imv_language is bound here without a click listener, so this binding sets no handler for
    // taps on it.
    target.imvLanguage = Utils.findRequiredViewAsType(source, R.id.imv_language, "field 'imvLanguage'", ImageView.class);
    // The field name differs from the id city, and the quoted string gives the field name used in
    // the error message.
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'tvCity'", TextView.class);
  }

  /**
   * Overrides must call this so the fields and listeners are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second unbind, since the first call clears this.target before doing
    // anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the fragment's references to the layout's views.
    target.mygridview = null;
    target.myPagerGalleryView = null;
    target.adgallerytxt = null;
    target.ovalLayout = null;
    target.imageView2 = null;
    target.flBanber = null;
    target.tvSaleText = null;
    target.tvDay = null;
    target.tvShi = null;
    target.tvFen = null;
    target.tvMiao = null;
    target.tvMore = null;
    target.llTit = null;
    target.rlSaleTit = null;
    target.salegrid = null;
    target.imvSaleBottom = null;
    target.llSale = null;
    target.lvTj = null;
    target.hotMore = null;
    target.hotgrid = null;
    target.hotselling = null;
    target.ed = null;
    target.imvLanguage = null;
    target.tvCity = null;

    // Removing each listener drops the view's reference to the fragment held through the captured
    // target, and the stored view is then nulled as well.
    view2131296973.setOnClickListener(null);
    view2131296973 = null;
    view2131296490.setOnClickListener(null);
    view2131296490 = null;
  }
}
