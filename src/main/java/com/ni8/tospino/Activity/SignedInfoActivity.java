/*
 * Shows the details of one check-in, all taken from extras on the launching intent, and lists its
 * photos in a horizontal strip. The bound fields are used right after super.onCreate, so by that
 * point the base class must have set the layout from setView and filled the fields.
 * Pull-to-refresh is wired up but only stops the spinner. A tap on the return row closes the
 * screen.
 */
package com.ni8.tospino.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.R;
import com.ni8.tospino.RecycleViewAdapter.ProInfoReviewImageRecycleAdapter;

import java.util.ArrayList;

public class SignedInfoActivity extends BaseActivity {
    /**
     * These fields are filled by the binding class. Every id is required, so the layout must
     * contain each one.
     */
    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
    @BindView(R.id.rl_retrun)
    RelativeLayout rlRetrun;
    @BindView(R.id.tv_tit)
    TextView tvTit;
    @BindView(R.id.imv_sousuo)
    ImageView imvSousuo;
    @BindView(R.id.imv_language)
    ImageView imvLanguage;
    @BindView(R.id.imv_pro)
    RoundedImageView imvPro;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_signed_number)
    TextView tvSignedNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_beizhu)
    TextView tvBeizhu;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.ed_clienname)
    TextView edClienname;
    @BindView(R.id.ed_address2)
    TextView edAddress2;
    @BindView(R.id.scv)
    ScrollView scv;
    @BindView(R.id.root)
    SwipeRefreshLayout root;

    /**
     * This layout must contain every id bound below.
     */
    @Override
    protected void setView() {
        setContentView(R.layout.activity_signed_info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-to-refresh is only enabled while the scroll view is at the top
        scv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any positive scroll offset turns off the refresh gesture, so a downward drag
                // scrolls the content back up instead of starting a refresh.
                if (scv.getScrollY() >0){
                    root.setEnabled(false);
                }else {
                    root.setEnabled(true);
                }
                // Returning false leaves the event to the scroll view. The listener only toggles
                // the refresh flag and never consumes the touch.
                return  false;
            }
        });
        // the check-in comes whole with the intent, so a pull has nothing to reload and just ends
        root.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                root.setRefreshing(false);
            }
        });
        // the check-in that SigninActivity's list row passes
        Intent intent = getIntent();
        tvSignedNumber.setText(intent.getStringExtra("time"));
        // Name and phone share one line, separated by two spaces. String concatenation turns a
        // missing extra into the literal text null here, while the single-value setText calls show
        // nothing for a missing extra.
        edClienname.setText(intent.getStringExtra("clienname") + "  " + intent.getStringExtra("phone"));
        tvAddress.setText(intent.getStringExtra("address"));
        edAddress2.setText(intent.getStringExtra("address2"));
        tvBeizhu.setText(intent.getStringExtra("note"));
        // The photo list is passed to the adapter as is, and each entry is drawn with the
        // lv_signed_image layout.
        ArrayList<String> signedList = intent.getStringArrayListExtra("photos");
        // Declaring a fixed size tells the RecyclerView that its own size does not depend on the
        // adapter's contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        ProInfoReviewImageRecycleAdapter proInfoReviewImageRecycleAdapter = new ProInfoReviewImageRecycleAdapter(this,R.layout.lv_signed_image,signedList);
        recyclerView.setAdapter(proInfoReviewImageRecycleAdapter);
    }

    /**
     * Both the return row and the title are bound here, but only the return row has a case. A tap
     * on the title falls through the switch and does nothing.
     */
    @OnClick({ R.id.rl_retrun, R.id.tv_tit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_retrun:
                finish();
                break;

        }
    }
}
