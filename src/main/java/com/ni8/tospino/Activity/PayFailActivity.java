/*
 * Shows the payment-failed screen: the return row closes it, and the retry button opens
 * OrderActivity and closes this screen so it does not stay on the back stack.
 */
package com.ni8.tospino.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.R;
import com.ni8.tospino.Utils.Sys;

//支付失败
public class PayFailActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setView() {
        setContentView(R.layout.activity_pay_fail);
    }

    /**
     * The activity is its own OnClickListener, but taps arrive through the binding's listeners on
     * these two ids, which call this method.
     */
    @OnClick({R.id.rl_retrun,R.id.btn_aginPay})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_retrun:
                finish();
                break;
            case R.id.btn_aginPay:
                Sys.startActivity(this,OrderActivity.class);
                finish();
                break;
            default:
                break;
        }
    }
}
