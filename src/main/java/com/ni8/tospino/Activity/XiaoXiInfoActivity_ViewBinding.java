/*
 * Connects XiaoXiInfoActivity's view fields to views found under a root view, and sends clicks on
 * five of them to its onViewClicked method; unbind undoes both. The constructor looks up each view
 * by id, casts it and stores it on the target. For each clickable view it also keeps the view in a
 * private field so that unbind can later remove the listener. unbind may be called only once after
 * construction, and every id must be present in the searched hierarchy.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;

public class XiaoXiInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind runs; null means the bindings are already cleared.
     */
    private XiaoXiInfoActivity target;

    /**
     * These clickable views are kept only so unbind can remove their listeners. Clearing target's
     * own fields is a separate step.
     */
    private View view2131296802;
    private View view2131296544;
    private View view2131296533;
    private View view2131296324;
    private View view2131296792;

    @UiThread
    public XiaoXiInfoActivity_ViewBinding(XiaoXiInfoActivity target) {
        // The window's decor view is the search root, so every bound id must be in the activity's
        // view hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public XiaoXiInfoActivity_ViewBinding(final XiaoXiInfoActivity target, View source) {
        this.target = target;

        View view;
        // The required-view lookups throw if the id is missing from source, so a layout without
        // one of these ids fails here rather than leaving a null field to fail later.
        target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
        // The description names both the field and the method, so an error for a missing view
        // identifies both.
        view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
        target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
        view2131296802 = view;
        // All five clickable views share target.onViewClicked, which must tell them apart by the
        // view it receives. The debouncing wrapper filters rapid repeat clicks before passing a
        // click on.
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
        view = Utils.findRequiredView(source, R.id.btn_agin, "field 'btnAgin' and method 'onViewClicked'");
        target.btnAgin = Utils.castView(view, R.id.btn_agin, "field 'btnAgin'", Button.class);
        view2131296324 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_agin, "field 'rlAgin' and method 'onViewClicked'");
        target.rlAgin = Utils.castView(view, R.id.rl_agin, "field 'rlAgin'", RelativeLayout.class);
        view2131296792 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views have no click handler, so they are only assigned and get no private field
        // here.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvZhuozhe = Utils.findRequiredViewAsType(source, R.id.tv_zhuozhe, "field 'tvZhuozhe'", TextView.class);
        target.ScXiaoxi = Utils.findRequiredViewAsType(source, R.id.Sc_xiaoxi, "field 'ScXiaoxi'", ScrollView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.tvTit2 = Utils.findRequiredViewAsType(source, R.id.tv_tit2, "field 'tvTit2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XiaoXiInfoActivity target = this.target;
        // A second call throws because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so this binding counts as unbound even if a later step
        // throws.
        this.target = null;

        target.imvRetrun = null;
        target.rlRetrun = null;
        target.tvTit = null;
        target.imvSousuo = null;
        target.imvLanguage = null;
        target.btnAgin = null;
        target.rlAgin = null;
        target.tvTime = null;
        target.tvZhuozhe = null;
        target.ScXiaoxi = null;
        target.webview = null;
        target.tvTit2 = null;

        // Removing the listeners means the views no longer hold the anonymous listeners, which
        // reference target.
        view2131296802.setOnClickListener(null);
        view2131296802 = null;
        view2131296544.setOnClickListener(null);
        view2131296544 = null;
        view2131296533.setOnClickListener(null);
        view2131296533 = null;
        view2131296324.setOnClickListener(null);
        view2131296324 = null;
        view2131296792.setOnClickListener(null);
        view2131296792 = null;
    }
}
