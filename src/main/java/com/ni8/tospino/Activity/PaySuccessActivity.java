/*
 * Shows the payment-success screen with the amount passed in as the total extra, and offers two
 * ways on. One view opens MainActivity and the other opens OrderActivity, each with its own tag
 * extra, and both close this screen; the return row just closes it.
 */
package com.ni8.tospino.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.R;

//支付成功
public class PaySuccessActivity extends BaseActivity {
    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
    @BindView(R.id.rl_retrun)
    RelativeLayout rlRetrun;
    @BindView(R.id.imv_kefu)
    ImageView imvKefu;
    @BindView(R.id.imv_xiaoxi)
    ImageView imvXiaoxi;

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_tiaoli)
    TextView btnTiaoli;
    @BindView(R.id.tv_kaishitiaoli)
    TextView tvKaishitiaoli;
    private String total;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_pay_success);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // total is a String extra shown unchanged; if the caller did not set it, the value is
        // null.
        total = getIntent().getStringExtra("total");
        tvMoney.setText(total);

    }

    @OnClick({R.id.rl_retrun, R.id.btn_tiaoli, R.id.tv_kaishitiaoli})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.rl_retrun:
                finish();
                break;
            case R.id.tv_kaishitiaoli:
                // 进入首页
                Intent in = new Intent(this, MainActivity.class);
                // MainActivity gets tag 0 and OrderActivity below gets tag 1; finishing after
                // startActivity drops this screen from the back stack.
                in.putExtra("tag",0);
                startActivity(in);
                finish();
                break;
            case R.id.btn_tiaoli:
                // 查看调理
                Intent intent = new Intent(this,OrderActivity.class);
                intent.putExtra("tag",1);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
