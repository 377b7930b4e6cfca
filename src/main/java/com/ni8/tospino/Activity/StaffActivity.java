/*
 * Staff home menu: onCreate hides the search, language and return controls, and onViewClicked
 * opens the screen that matches the tapped row. Sign-in, clients, profile and settings each start
 * a new activity on top of this one. Profile and settings also receive the int extra isStaff set
 * to 1.
 */
package com.ni8.tospino.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.R;
import com.ni8.tospino.Utils.Sys;

public class StaffActivity extends BaseActivity {
    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
    @BindView(R.id.rl_retrun)
    RelativeLayout rlRetrun;
    @BindView(R.id.tv_tit)
    TextView tvTit;
    @BindView(R.id.lltext)
    RelativeLayout lltext;
    @BindView(R.id.imv_sousuo)
    ImageView imvSousuo;
    @BindView(R.id.imv_language)
    ImageView imvLanguage;
    @BindView(R.id.rl_wodekehu)
    RelativeLayout rlWodekehu;
    @BindView(R.id.rl_gerenjianjie)
    RelativeLayout rlGerenjianjie;
    @BindView(R.id.rl_shezhi)
    RelativeLayout rlShezhi;
    @BindView(R.id.imv_pro)
    RoundedImageView imvPro;
    @BindView(R.id.llq)
    LinearLayout llq;
    @BindView(R.id.rl_qiandao)
    RelativeLayout rlQiandao;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_staff);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The three views are hidden after super.onCreate, the point from which this class uses
        // its bound fields.
        super.onCreate(savedInstanceState);
        imvSousuo.setVisibility(View.GONE);
        imvLanguage.setVisibility(View.GONE);
        rlRetrun.setVisibility(View.GONE);
    }

    /**
     * Seven ids are registered, but imv_language has no case, so its taps do nothing. The search,
     * return and language views take no taps while they are gone.
     */
    @OnClick({R.id.rl_wodekehu, R.id.rl_retrun, R.id.imv_sousuo, R.id.rl_gerenjianjie, R.id.rl_shezhi, R.id.rl_qiandao, R.id.imv_language})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_retrun:
                finish();
                break;
            case R.id.rl_qiandao:
                Sys.startActivity(this, SigninActivity.class);
                break;
            case R.id.imv_sousuo:
                Sys.startActivity(this, SearchActivity.class);
                break;
            case R.id.rl_wodekehu:
                Sys.startActivity(this, MyClienActivity.class);
                break;
            case R.id.rl_gerenjianjie:
                // Profile and settings are started with a plain Intent so they can carry the int
                // extra isStaff with value 1.
                Intent intent = new Intent(this, UserInfoActivity.class);
                intent.putExtra("isStaff",1);
                startActivity(intent);
                break;
            case R.id.rl_shezhi:
                Intent intent1 = new Intent(this, SetActivtiy.class);
                intent1.putExtra("isStaff",1);
                startActivity(intent1);
                break;
        }
    }
}
