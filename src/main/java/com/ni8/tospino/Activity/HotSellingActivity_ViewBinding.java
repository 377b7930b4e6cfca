/*
 * Wires the views of a HotSellingActivity screen to the activity's fields and routes clicks on
 * three of them to its onViewClicked method. A constructor looks up each view by id under a root
 * view, casts it, stores it on the activity and attaches a click listener where needed, and unbind
 * reverses all of this. The binding keeps its own references to the clickable views because unbind
 * must detach their listeners after the activity's fields are cleared. unbind may run only once
 * per binding.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;
import com.ni8.tospino.View.MyGridView;

public class HotSellingActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is also how a second unbind call is
     * detected.
     */
    private HotSellingActivity target;
    /**
     * These three hold the clickable views so unbind can still remove their listeners.
     */
    private View rlRetrunView;
    private View imvSousuoView;
    private View imvLanguageView;

    @UiThread
    public HotSellingActivity_ViewBinding(HotSellingActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found by id.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public HotSellingActivity_ViewBinding(final HotSellingActivity target, View source) {
        this.target=target;
        target.imvRetrun = Utils.findRequiredViewAsType(source,R.id.imv_retrun,"field 'imvRetrun'",ImageView.class);
        // findRequiredView throws an IllegalStateException carrying this description if the layout
        // lacks the id, so a renamed or deleted view fails here rather than showing up later as a
        // null field.
        View view = Utils.findRequiredView(source,R.id.rl_retrun,"field 'rlRetrun' and method 'onViewClicked'");
        target.rlRetrun = Utils.castView(view,R.id.rl_retrun,"field 'rlRetrun'",RelativeLayout.class);
        rlRetrunView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
        // handled; every click goes to the same onViewClicked, which must tell the views apart by
        // id.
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
        target.tvSumbit = Utils.findRequiredViewAsType(source,R.id.tv_sumbit,"field 'tvSumbit'",TextView.class);
        target.titRoot = Utils.findRequiredViewAsType(source,R.id.tit_root,"field 'titRoot'",RelativeLayout.class);
        target.mgv = Utils.findRequiredViewAsType(source,R.id.mgv,"field 'mgv'",MyGridView.class);
        target.scv = Utils.findRequiredViewAsType(source,R.id.scv,"field 'scv'",ScrollView.class);
        target.root = Utils.findRequiredViewAsType(source,R.id.root,"field 'root'",SwipeRefreshLayout.class);
        target.pgLoad = Utils.findRequiredViewAsType(source,R.id.pg_load,"field 'pgLoad'",ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotSellingActivity target=this.target;
        // A second call finds target already null and fails instead of clearing twice.
        if(target==null){throw new IllegalStateException("Bindings already cleared."); }
        this.target=null;
        target.imvRetrun = null;
        target.rlRetrun = null;
        target.tvTit = null;
        target.imvSousuo = null;
        target.imvLanguage = null;
        target.tvSumbit = null;
        target.titRoot = null;
        target.mgv = null;
        target.scv = null;
        target.root = null;
        target.pgLoad = null;
        // Listeners are removed through the binding's own view references, since the target's
        // fields are already null at this point.
        rlRetrunView.setOnClickListener(null);
        rlRetrunView = null;
        imvSousuoView.setOnClickListener(null);
        imvSousuoView = null;
        imvLanguageView.setOnClickListener(null);
        imvLanguageView = null;
    }
}
