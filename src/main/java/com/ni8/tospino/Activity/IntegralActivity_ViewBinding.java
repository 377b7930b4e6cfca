/*
 * Binds the views of the IntegralActivity layout to the activity's fields by id and sends clicks
 * on the return, search and language views to onViewClicked. Construction finds, casts and assigns
 * every field and attaches the three listeners. unbind nulls all fields, then detaches the
 * listeners through references kept here, and may be called only once. Field ids must match the
 * layout, because every lookup is required and construction fails when a view is absent.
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

public class IntegralActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; doubles as the flag that rejects a repeated unbind.
     */
    private IntegralActivity target;
    /**
     * Kept so unbind can still reach the clickable views after the activity's fields are nulled.
     */
    private View rlRetrunView;
    private View imvSousuoView;
    private View imvLanguageView;

    @UiThread
    public IntegralActivity_ViewBinding(IntegralActivity target) {
        // Searches the whole window by starting from the decor view.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public IntegralActivity_ViewBinding(final IntegralActivity target, View source) {
        this.target=target;
        // findRequiredViewAsType throws, using the quoted description, if the id is missing or the
        // view is not of the given class.
        target.imvPro = Utils.findRequiredViewAsType(source,R.id.imv_pro,"field 'imvPro'",RoundedImageView.class);
        target.llq = Utils.findRequiredViewAsType(source,R.id.llq,"field 'llq'",LinearLayout.class);
        target.lltext = Utils.findRequiredViewAsType(source,R.id.lltext,"field 'lltext'",RelativeLayout.class);
        target.llYue = Utils.findRequiredViewAsType(source,R.id.ll_yue,"field 'llYue'",RelativeLayout.class);
        target.llYouhuijuan = Utils.findRequiredViewAsType(source,R.id.ll_youhuijuan,"field 'llYouhuijuan'",RelativeLayout.class);
        target.tvJifen = Utils.findRequiredViewAsType(source,R.id.tv_jifen,"field 'tvJifen'",TextView.class);
        target.llJifen = Utils.findRequiredViewAsType(source,R.id.ll_jifen,"field 'llJifen'",RelativeLayout.class);
        target.lltop = Utils.findRequiredViewAsType(source,R.id.lltop,"field 'lltop'",LinearLayout.class);
        target.imvRetrun = Utils.findRequiredViewAsType(source,R.id.imv_retrun,"field 'imvRetrun'",ImageView.class);
        // The plain lookup followed by castView lets one View both fill the field and receive the
        // listener; the description names both uses for the error message.
        View view = Utils.findRequiredView(source,R.id.rl_retrun,"field 'rlRetrun' and method 'onViewClicked'");
        target.rlRetrun = Utils.castView(view,R.id.rl_retrun,"field 'rlRetrun'",RelativeLayout.class);
        rlRetrunView = view;
        // Repeated clicks that land before the first is handled are dropped; all three views share
        // onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View source){
                target.onViewClicked(source);
            }
        });
        target.tvTit = Utils.findRequiredViewAsType(source,R.id.tv_tit,"field 'tvTit'",TextView.class);
        view = Utils.findRequiredView(source,R.id.imv_sousuo,"field 'imvSousuo' and method 'onViewClicked'");
        target.imvSousuo = Utils.castView(view,R.id.imv_sousuo,"field 'imvSousuo'",ImageView.class);
        imvSousuoView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View source){
                target.onViewClicked(source);
            }
        });
        view = Utils.findRequiredView(source,R.id.imv_language,"field 'imvLanguage' and method 'onViewClicked'");
        target.imvLanguage = Utils.castView(view,R.id.imv_language,"field 'imvLanguage'",ImageView.class);
        imvLanguageView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View source){
                target.onViewClicked(source);
            }
        });
        // plv, tvValid, tvTotalIntegral and tvSpendIntegral are the views IntegralActivity fills
        // when its data arrives.
        target.plv = Utils.findRequiredViewAsType(source,R.id.plv,"field 'plv'",PullToRefreshListView.class);
        target.tvValid = Utils.findRequiredViewAsType(source,R.id.valid,"field 'tvValid'",TextView.class);
        target.tvTotalIntegral = Utils.findRequiredViewAsType(source,R.id.total_integral,"field 'tvTotalIntegral'",TextView.class);
        target.tvSpendIntegral = Utils.findRequiredViewAsType(source,R.id.spend_integral,"field 'tvSpendIntegral'",TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntegralActivity target=this.target;
        // Throws on a second call instead of clearing twice.
        if(target==null){throw new IllegalStateException("Bindings already cleared."); }
        this.target=null;
        target.imvPro = null;
        target.llq = null;
        target.lltext = null;
        target.llYue = null;
        target.llYouhuijuan = null;
        target.tvJifen = null;
        target.llJifen = null;
        target.lltop = null;
        target.imvRetrun = null;
        target.rlRetrun = null;
        target.tvTit = null;
        target.imvSousuo = null;
        target.imvLanguage = null;
        target.plv = null;
        target.tvValid = null;
        target.tvTotalIntegral = null;
        target.tvSpendIntegral = null;
        // Detaching the listeners drops their hold on the activity through the captured target.
        rlRetrunView.setOnClickListener(null);
        rlRetrunView = null;
        imvSousuoView.setOnClickListener(null);
        imvSousuoView = null;
        imvLanguageView.setOnClickListener(null);
        imvLanguageView = null;
    }
}
