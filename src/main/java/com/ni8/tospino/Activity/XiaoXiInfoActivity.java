/*
 * Shows one message in detail, taking the title, date and HTML body from the launching Intent's
 * "title", "date" and "content" extras. The body goes into a WebView. When the body is null or
 * empty, a reload panel is shown instead, and clicking it runs the same check again.
 */
package com.ni8.tospino.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.R;
import com.ni8.tospino.Utils.Sys;

/**
 * 消息详情：NewsFragment传入的标题、日期和内容（HTML）
 */
public class XiaoXiInfoActivity extends BaseActivity {
    ImageView imvRetrun;
    RelativeLayout rlRetrun;
    TextView tvTit;
    ImageView imvSousuo;
    ImageView imvLanguage;
    Button btnAgin;
    RelativeLayout rlAgin;
    TextView tvTime;
    TextView tvZhuozhe;
    ScrollView ScXiaoxi;
    WebView webview;
    TextView tvTit2;

    private String content;

    @Override
    protected void setView() {
        // Called from BaseActivity.onCreate before ButterKnife.bind, so this is the layout the
        // views are looked up in.
        setContentView(R.layout.activity_xiaoxi_info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first, because the base onCreate sets the layout via setView() and runs
        // ButterKnife.bind before any view here is used.
        super.onCreate(savedInstanceState);
        tvTit.setText(getS(R.string.xiaoxixiangqing));
        tvTit2.setText(getIntent().getStringExtra("title"));
        tvTime.setText(getIntent().getStringExtra("date"));
        content = getIntent().getStringExtra("content");
        showContent();
    }

    /**
     * 内容为空时显示重新加载
     */
    private void showContent() {
        if (content == null || content.equals("")) {
            rlAgin.setVisibility(View.VISIBLE);
            return;
        }
        rlAgin.setVisibility(View.GONE);
        // Uses a null base URL, and the string is treated as UTF-8 text/html.
        webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_retrun:
                finish();
                break;
            case R.id.imv_sousuo:
                Sys.startActivity(this, SearchActivity.class);
                break;
            case R.id.btn_agin:
            // The reload button and its panel both retry. Content is read only once, in onCreate,
            // so a retry checks the same string again.
            case R.id.rl_agin:
                showContent();
                break;
        }
    }

}
