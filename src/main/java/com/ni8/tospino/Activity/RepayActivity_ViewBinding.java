/*
 * Connects RepayActivity's fields and click handler to the views of its layout, and later undoes
 * that. The constructor looks up each view under the given root, assigns it to the activity's
 * field and routes four clickable views to onViewClicked through debouncing listeners. unbind
 * clears those fields and listeners, and it can succeed only once.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;

public class RepayActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, so a second unbind finds it null and throws.
     */
    private RepayActivity target;

    /**
     * The four clickable views are kept so unbind can remove their listeners; rl_retrun has no
     * field in the activity and is held only here.
     */
    private View imvRetrunView;
    private View imvSousuoView;
    private View imvLanguageView;
    private View rlRetrunView;

    @UiThread
    public RepayActivity_ViewBinding(RepayActivity target) {
        // Searches the whole window, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RepayActivity_ViewBinding(final RepayActivity target, View source) {
        this.target = target;

        View view;
        // The description names the field and method for the error reported when the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.imv_retrun, "field 'imvRetrun' and method 'onViewClicked'");
        target.imvRetrun = Utils.castView(view, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
        imvRetrunView = view;
        // DebouncingOnClickListener drops a click that comes before the previous one has been
        // handled, so one tap runs onViewClicked once.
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
        target.llPaypal = Utils.findRequiredViewAsType(source, R.id.ll_paypal, "field 'llPaypal'", LinearLayout.class);
        target.llPika = Utils.findRequiredViewAsType(source, R.id.ll_pika, "field 'llPika'", LinearLayout.class);
        target.llHuodao = Utils.findRequiredViewAsType(source, R.id.ll_huodaofukuan, "field 'llHuodao'", LinearLayout.class);
        target.llYue = Utils.findRequiredViewAsType(source, R.id.ll_yue, "field 'llYue'", LinearLayout.class);
        target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_retrun, "method 'onViewClicked'");
        rlRetrunView = view;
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
        RepayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before anything else, so the check above catches a repeat call.
        this.target = null;

        // Nulling tvPayPrice here is why runnableUi in RepayActivity checks it for null.
        target.imvRetrun = null;
        target.tvTit = null;
        target.imvSousuo = null;
        target.imvLanguage = null;
        target.llPaypal = null;
        target.llPika = null;
        target.llHuodao = null;
        target.llYue = null;
        target.tvPayPrice = null;

        // Listeners are removed so the views stop holding a reference to the activity through this
        // binding.
        imvRetrunView.setOnClickListener(null);
        imvRetrunView = null;
        imvSousuoView.setOnClickListener(null);
        imvSousuoView = null;
        imvLanguageView.setOnClickListener(null);
        imvLanguageView = null;
        rlRetrunView.setOnClickListener(null);
        rlRetrunView = null;
    }
}
