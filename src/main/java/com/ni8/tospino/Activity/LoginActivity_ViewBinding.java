/*
 * Connects LoginActivity to its layout. The constructor finds twelve views by id and assigns them
 * to the activity's fields. Clicks on six of them go to onViewClicked: the return icon, the two
 * clearing icons, the eye icon, the forget-password text and the login button. unbind() clears all
 * twelve fields, removes the six listeners, and may be called only once.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * One field per click-bound view, held only so unbind() can detach its listener.
     */
    private View view2131296539;
    private View view2131296545;
    private View view2131296536;
    private View view2131296527;
    private View view2131297041;
    private View view2131296328;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // With no explicit root, the activity's decor view is searched, covering everything set by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException with the quoted description if the id is
        // not under source, and castView throws if the view is not an ImageView. A layout lacking
        // any bound id therefore fails at bind time, not at first use.
        view = Utils.findRequiredView(source, R.id.imv_retrun, "field 'imvRetrun' and method 'onViewClicked'");
        target.imvRetrun = Utils.castView(view, R.id.imv_retrun, "field 'imvRetrun'", ImageView.class);
        view2131296539 = view;
        // Each click listener debounces rapid repeated taps and hands the tapped view to
        // onViewClicked, which switches on its id. All six listeners share that one method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llReturn = Utils.findRequiredViewAsType(source, R.id.ll_return, "field 'llReturn'", RelativeLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.etLoginUsername = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'etLoginUsername'", EditText.class);
        view = Utils.findRequiredView(source, R.id.imv_user_tag, "field 'imvUserTag' and method 'onViewClicked'");
        target.imvUserTag = Utils.castView(view, R.id.imv_user_tag, "field 'imvUserTag'", ImageView.class);
        view2131296545 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.et_login_password = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'et_login_password'", EditText.class);
        view = Utils.findRequiredView(source, R.id.imv_password_tag, "field 'imvPasswordTag' and method 'onViewClicked'");
        target.imvPasswordTag = Utils.castView(view, R.id.imv_password_tag, "field 'imvPasswordTag'", ImageView.class);
        view2131296536 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.imv_eye, "field 'imv_eye' and method 'onViewClicked'");
        target.imv_eye = Utils.castView(view, R.id.imv_eye, "field 'imv_eye'", ImageView.class);
        view2131296527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zhuche, "field 'tvZhuche' and method 'onViewClicked'");
        target.tvZhuche = Utils.castView(view, R.id.tv_zhuche, "field 'tvZhuche'", TextView.class);
        view2131297041 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        view2131296328 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llroot = Utils.findRequiredViewAsType(source, R.id.llroot, "field 'llroot'", LinearLayout.class);
        // The checkbox is bound under the id set_password but stored in the field checkBox.
        // LoginActivity reads that field to pre-fill and remember credentials.
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.set_password, "field 'checkBox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A null target means unbind() already ran. target is cleared before the fields so that a
        // repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the views be released even if the activity object
        // outlives its layout.
        target.imvRetrun = null;
        target.llReturn = null;
        target.imageView = null;
        target.etLoginUsername = null;
        target.imvUserTag = null;
        target.et_login_password = null;
        target.imvPasswordTag = null;
        target.imv_eye = null;
        target.tvZhuche = null;
        target.btnLogin = null;
        target.llroot = null;
        target.checkBox = null;

        // Each listener holds a reference to the activity, so it is removed before its stored view
        // is dropped.
        view2131296539.setOnClickListener(null);
        view2131296539 = null;
        view2131296545.setOnClickListener(null);
        view2131296545 = null;
        view2131296536.setOnClickListener(null);
        view2131296536 = null;
        view2131296527.setOnClickListener(null);
        view2131296527 = null;
        view2131297041.setOnClickListener(null);
        view2131297041 = null;
        view2131296328.setOnClickListener(null);
        view2131296328 = null;
    }
}
