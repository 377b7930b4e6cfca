/*
 * Gives every screen a fixed start-up order: the layout via setView(), then ButterKnife binding,
 * then a ProgressDialog. The bindings are released in onDestroy.
 */
package com.ni8.tospino.Base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有界面的基类：setView()设置布局后绑定控件
 */
public abstract class BaseActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    public AlertDialog alertDialog;
    private Unbinder unbinder;

    protected abstract void setView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView();
        // Must follow setView(), because binding looks up views in the layout that call set.
        unbinder = ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
    }

    public String getS(int id) {
        return getResources().getString(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
