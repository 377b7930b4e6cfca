/*
 * Connects JiFenShuoMingActivity to its layout. The constructor looks up ten views by id and
 * stores them in the activity's fields. Clicks on the return area and on the language icon go to
 * the activity's onViewClicked. unbind() later drops those field references and detaches both
 * click listeners, and it can run only once per binding.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ni8.tospino.R;

public class JiFenShuoMingActivity_ViewBinding implements Unbinder {
    private JiFenShuoMingActivity target;

    /**
     * The two clickable views are kept here so unbind() can remove their listeners after the
     * activity's fields are cleared.
     */
    private View view2131296802;
    private View view2131296533;

    @UiThread
    public JiFenShuoMingActivity_ViewBinding(JiFenShuoMingActivity target) {
        // Searches from the window's decor view, so the whole activity layout is covered.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JiFenShuoMingActivity_ViewBinding(final JiFenShuoMingActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the quoted field when the id is
        // not found under source. castView and the AsType variants also fail if the view is not of
        // the given class.
        target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_retrun, "field 'rlRetrun' and method 'onViewClicked'");
        target.rlRetrun = Utils.castView(view, R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
        view2131296802 = view;
        // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a double
        // tap reaches onViewClicked only once. The clicked view is passed on so the activity can
        // switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTit = Utils.findRequiredViewAsType(source, R.id.tv_tit, "field 'tvTit'", TextView.class);
        target.imvSousuo = Utils.findRequiredViewAsType(source, R.id.imv_sousuo, "field 'imvSousuo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.imv_language, "field 'imvLanguage' and method 'onViewClicked'");
        target.imvLanguage = Utils.castView(view, R.id.imv_language, "field 'imvLanguage'", ImageView.class);
        view2131296533 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvSumbit = Utils.findRequiredViewAsType(source, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
        target.titRoot = Utils.findRequiredViewAsType(source, R.id.tit_root, "field 'titRoot'", RelativeLayout.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.btnLoad = Utils.findRequiredViewAsType(source, R.id.btn_load, "field 'btnLoad'", Button.class);
        target.ptlv = Utils.findRequiredViewAsType(source, R.id.ptlv, "field 'ptlv'", PullToRefreshScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JiFenShuoMingActivity target = this.target;
        // Because target is cleared first, a second unbind() call fails fast here instead of
        // touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imvRetrun = null;
        target.rlRetrun = null;
        target.tvTit = null;
        target.imvSousuo = null;
        target.imvLanguage = null;
        target.tvSumbit = null;
        target.titRoot = null;
        target.webview = null;
        target.btnLoad = null;
        target.ptlv = null;

        // The listeners capture target, so they are detached to stop the views from keeping the
        // activity reachable.
        view2131296802.setOnClickListener(null);
        view2131296802 = null;
        view2131296533.setOnClickListener(null);
        view2131296533 = null;
    }
}
