/*
 * Connects ProductInfo1Fragment to the views of its inflated layout. The constructor looks up each
 * view by id in source, casts it to the expected type and stores it in a field of target. Two
 * views, tv_all_review and tv_all_shuoming, also get a debouncing click listener that forwards to
 * target.onViewClicked. unbind undoes all of this once: it clears target, nulls every field it set
 * and detaches both listeners, and a second call throws.
 */
package com.ni8.tospino.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ni8.tospino.R;
import com.ni8.tospino.View.MyPagerGalleryRaduiView;

public class ProductInfo1Fragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind; null here means the bindings are already cleared, which
   * unbind uses as its guard.
   */
  private ProductInfo1Fragment target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View viewTvAllReview;

  /**
   * This view is a click target only and has no field on the fragment, so this reference is the
   * only way unbind can reach it to detach the listener.
   */
  private View viewTvAllShuoming;

  @UiThread
  public ProductInfo1Fragment_ViewBinding(final ProductInfo1Fragment target, View source) {
    this.target = target;

    // Reused for both click-bound views, each time before its listener is attached.
    View view;
    // If the id is missing from source or the view has a different type, the lookup throws an
    // IllegalStateException whose message includes the quoted description, so each id below must
    // exist in the layout with the listed type.
    target.mpgProductInfo = Utils.findRequiredViewAsType(source, R.id.mpg_product_info, "field 'mpgProductInfo'", MyPagerGalleryRaduiView.class);
    target.tvShopInfoPagecount = Utils.findRequiredViewAsType(source, R.id.tv_shop_info_pagecount, "field 'tvShopInfoPagecount'", TextView.class);
    target.tvShopInfoPagesum = Utils.findRequiredViewAsType(source, R.id.tv_shop_info_pagesum, "field 'tvShopInfoPagesum'", TextView.class);
    target.rlShopinfoXiabiao = Utils.findRequiredViewAsType(source, R.id.rl_shopinfo_xiabiao, "field 'rlShopinfoXiabiao'", RelativeLayout.class);
    target.imvShare = Utils.findRequiredViewAsType(source, R.id.imv_share, "field 'imvShare'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ratingb = Utils.findRequiredViewAsType(source, R.id.ratingb, "field 'ratingb'", RatingBar.class);
    target.tvReviewsNumber = Utils.findRequiredViewAsType(source, R.id.tv_reviews_number, "field 'tvReviewsNumber'", TextView.class);
    target.tvSalesNumber = Utils.findRequiredViewAsType(source, R.id.tv_sales_number, "field 'tvSalesNumber'", TextView.class);
    target.tvQujian = Utils.findRequiredViewAsType(source, R.id.tv_qujian, "field 'tvQujian'", TextView.class);
    target.tvPir = Utils.findRequiredViewAsType(source, R.id.tv_pir, "field 'tvPir'", TextView.class);
    target.tvQujian2 = Utils.findRequiredViewAsType(source, R.id.tv_qujian2, "field 'tvQujian2'", TextView.class);
    target.tvPir2 = Utils.findRequiredViewAsType(source, R.id.tv_pir2, "field 'tvPir2'", TextView.class);
    target.tvQujian3 = Utils.findRequiredViewAsType(source, R.id.tv_qujian3, "field 'tvQujian3'", TextView.class);
    target.tvPir3 = Utils.findRequiredViewAsType(source, R.id.tv_pir3, "field 'tvPir3'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tvTiaolis = Utils.findRequiredViewAsType(source, R.id.tv_tiaolis, "field 'tvTiaolis'", TextView.class);
    target.tvFuwu = Utils.findRequiredViewAsType(source, R.id.tv_fuwu, "field 'tvFuwu'", TextView.class);
    target.tvReviewNumbers = Utils.findRequiredViewAsType(source, R.id.tv_review_numbers, "field 'tvReviewNumbers'", TextView.class);
    target.tvPingfen = Utils.findRequiredViewAsType(source, R.id.tv_pingfen, "field 'tvPingfen'", TextView.class);
    target.ratingPingfen = Utils.findRequiredViewAsType(source, R.id.rating_pingfen, "field 'ratingPingfen'", RatingBar.class);
    target.tvPingfens = Utils.findRequiredViewAsType(source, R.id.tv_pingfens, "field 'tvPingfens'", TextView.class);
    // The star rows are bound in triples of RatingBar, ProgressBar and TextView, with ids counting
    // down from 5 to 1; the RatingBar ids for the lower rows are rb_32, rb_22 and rb_11.
    target.rb5 = Utils.findRequiredViewAsType(source, R.id.rb_5, "field 'rb5'", RatingBar.class);
    target.pb5s = Utils.findRequiredViewAsType(source, R.id.pb_5s, "field 'pb5s'", ProgressBar.class);
    target.tv5s = Utils.findRequiredViewAsType(source, R.id.tv_5s, "field 'tv5s'", TextView.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb_4, "field 'rb4'", RatingBar.class);
    target.pb4s = Utils.findRequiredViewAsType(source, R.id.pb_4s, "field 'pb4s'", ProgressBar.class);
    target.tv4s = Utils.findRequiredViewAsType(source, R.id.tv_4s, "field 'tv4s'", TextView.class);
    target.rb32 = Utils.findRequiredViewAsType(source, R.id.rb_32, "field 'rb32'", RatingBar.class);
    target.pb3s = Utils.findRequiredViewAsType(source, R.id.pb_3s, "field 'pb3s'", ProgressBar.class);
    target.tv3s = Utils.findRequiredViewAsType(source, R.id.tv_3s, "field 'tv3s'", TextView.class);
    target.rb22 = Utils.findRequiredViewAsType(source, R.id.rb_22, "field 'rb22'", RatingBar.class);
    target.pb2s = Utils.findRequiredViewAsType(source, R.id.pb_2s, "field 'pb2s'", ProgressBar.class);
    target.tv2s = Utils.findRequiredViewAsType(source, R.id.tv_2s, "field 'tv2s'", TextView.class);
    target.rb11 = Utils.findRequiredViewAsType(source, R.id.rb_11, "field 'rb11'", RatingBar.class);
    target.pb1s = Utils.findRequiredViewAsType(source, R.id.pb_1s, "field 'pb1s'", ProgressBar.class);
    target.tv1s = Utils.findRequiredViewAsType(source, R.id.tv_1s, "field 'tv1s'", TextView.class);
    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    // Lookup and cast are separate steps because this view is both a field and a click target; the
    // description names both, so an error for a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_all_review, "field 'tvAllReview' and method 'onViewClicked'");
    target.tvAllReview = Utils.castView(view, R.id.tv_all_review, "field 'tvAllReview'", TextView.class);
    viewTvAllReview = view;
    // The debouncing listener ignores further clicks until a re-enable it posts to the main thread
    // has run, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both click views call the same fragment method, so onViewClicked has to tell them apart
        // from the id of clicked.
        target.onViewClicked(clicked);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", RecyclerView.class);
    target.scvProduct = Utils.findRequiredViewAsType(source, R.id.scv_product, "field 'scvProduct'", PullToRefreshScrollView.class);
    target.llProductInfo = Utils.findRequiredViewAsType(source, R.id.ll_product_info, "field 'llProductInfo'", LinearLayout.class);
    // Several field names here differ from their ids, for example tvAdd from tv_address, tvCheck
    // from check and imgGetCoupon from bt_youhuijuan; renaming either side must keep each pair
    // together.
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAdd'", TextView.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.check, "field 'tvCheck'", TextView.class);
    target.imgChangeAdr = Utils.findRequiredViewAsType(source, R.id.img_change_adr, "field 'imgChangeAdr'", ImageView.class);
    target.imgGetCoupon = Utils.findRequiredViewAsType(source, R.id.bt_youhuijuan, "field 'imgGetCoupon'", ImageView.class);
    target.qianggoushijian = Utils.findRequiredViewAsType(source, R.id.ll_qianggoushijian, "field 'qianggoushijian'", LinearLayout.class);
    target.llSongzhi = Utils.findRequiredViewAsType(source, R.id.ll_songzhi, "field 'llSongzhi'", LinearLayout.class);
    target.llYouhuijuan = Utils.findRequiredViewAsType(source, R.id.ll_youhuijuan, "field 'llYouhuijuan'", LinearLayout.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    // The fragment's webView field is bound from the id webViewDesc.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webViewDesc, "field 'webView'", WebView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvShi = Utils.findRequiredViewAsType(source, R.id.tv_shi, "field 'tvShi'", TextView.class);
    target.tvFen = Utils.findRequiredViewAsType(source, R.id.tv_fen, "field 'tvFen'", TextView.class);
    target.tvMiao = Utils.findRequiredViewAsType(source, R.id.tv_miao, "field 'tvMiao'", TextView.class);
    // Only a listener is attached here and no fragment field is assigned, which is why the
    // description mentions just the method.
    view = Utils.findRequiredView(source, R.id.tv_all_shuoming, "method 'onViewClicked'");
    viewTvAllShuoming = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductInfo1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the guard above and throws
    // instead of running again.
    this.target = null;

    // After this the fragment's view fields are all null, so fragment code must not touch them
    // once unbind has run; the nulling lets the views be collected while the fragment object lives
    // on.
    target.mpgProductInfo = null;
    target.tvShopInfoPagecount = null;
    target.tvShopInfoPagesum = null;
    target.rlShopinfoXiabiao = null;
    target.imvShare = null;
    target.tvName = null;
    target.ratingb = null;
    target.tvReviewsNumber = null;
    target.tvSalesNumber = null;
    target.tvQujian = null;
    target.tvPir = null;
    target.tvQujian2 = null;
    target.tvPir2 = null;
    target.tvQujian3 = null;
    target.tvPir3 = null;
    target.textView = null;
    target.tvTiaolis = null;
    target.tvFuwu = null;
    target.tvReviewNumbers = null;
    target.tvPingfen = null;
    target.ratingPingfen = null;
    target.tvPingfens = null;
    target.rb5 = null;
    target.pb5s = null;
    target.tv5s = null;
    target.rb4 = null;
    target.pb4s = null;
    target.tv4s = null;
    target.rb32 = null;
    target.pb3s = null;
    target.tv3s = null;
    target.rb22 = null;
    target.pb2s = null;
    target.tv2s = null;
    target.rb11 = null;
    target.pb1s = null;
    target.tv1s = null;
    target.ll_list = null;
    target.tvAllReview = null;
    target.recycleView = null;
    target.scvProduct = null;
    target.llProductInfo = null;
    target.tvAdd = null;
    target.tvCheck = null;
    target.imgChangeAdr = null;
    target.imgGetCoupon = null;
    target.qianggoushijian = null;
    target.llSongzhi = null;
    target.llYouhuijuan = null;
    target.llDetail = null;
    target.webView = null;
    target.tvDay = null;
    target.tvShi = null;
    target.tvFen = null;
    target.tvMiao = null;

    // Removing the listeners stops these views from holding the anonymous listeners, each of which
    // keeps a reference to target.
    viewTvAllReview.setOnClickListener(null);
    viewTvAllReview = null;
    viewTvAllShuoming.setOnClickListener(null);
    viewTvAllShuoming = null;
  }
}
