/*
 * Shows the registration-submitted screen, whose one button leads back to login.
 */
package com.ni8.tospino.Activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.R;

/**
 * 注册已提交，返回登录
 */
public class RegisterSuccessActivity extends BaseActivity {

    @Override
    protected void setView() {
        setContentView(R.layout.activity_register_success);
    }

    @OnClick(R.id.btn_login)
    public void onViewClicked(View view) {
        Intent intent = new Intent(this, LoginActivity.class);
        // If a LoginActivity is already in the task, CLEAR_TOP closes every screen above it, and
        // finish() drops this one too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
