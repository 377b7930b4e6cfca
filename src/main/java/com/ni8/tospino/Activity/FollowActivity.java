/*
 * Lets the user pick from a fixed list of five sample tags shown in a wrapping tag layout. The
 * adapter inflates one TextView per tag and restyles it when it is selected or cleared. Choosing
 * the save row shows a saved message and closes the screen without storing anything from the
 * selection. The back and search icons finish the activity or open SearchActivity.
 */
package com.ni8.tospino.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.R;
import com.ni8.tospino.Utils.Sys;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class FollowActivity extends BaseActivity {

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
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;
    @BindView(R.id.tit_root)
    RelativeLayout titRoot;
    @BindView(R.id.rl_addnew)
    RelativeLayout rlAddnew;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    /**
     * Fixed sample tags filled in onCreate before the adapter is set; the adapter gets this list
     * at construction.
     */
    private List<String> mlist = new ArrayList<>();

    @Override
    protected void setView() {
        setContentView(R.layout.activity_follow);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTit.setText(getResources().getString(R.string.guanzhupinlei));
        mlist.add("关注品类1");
        mlist.add("关注2");
        mlist.add("关注品类basdasdasdasd3");
        mlist.add("关注asdasdasdasdasdasdasdasdasd");
        mlist.add("关");
        // The adapter must be set after mlist is filled, because it receives the list when it is
        // built.
        idFlowlayout.setAdapter(new TagAdapter<String>(mlist) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // Inflated with the flow layout as parent but not attached, so the layout's size
                // parameters apply and TagFlowLayout does the adding itself.
                TextView tv = (TextView) LayoutInflater.from(FollowActivity.this).inflate(R.layout.tv, idFlowlayout, false);
                tv.setText(o);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                TextView t = (TextView) view;
                // A selected tag gets red text, rgb(230, 0, 19), and the selected background; the
                // super call keeps the library's own selection handling.
                t.setTextColor(Color.rgb(230, 0, 19));
                t.setBackground(getResources().getDrawable(R.drawable.shape_follow_select_true));
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                TextView t = (TextView) view;
                // A cleared tag goes back to grey text, rgb(102, 102, 102), and the unselected
                // background.
                t.setTextColor(Color.rgb(102, 102, 102));
                t.setBackground(getResources().getDrawable(R.drawable.shape_follow_select_false));
                super.unSelected(position, view);
            }
        });
    }


    @OnClick({R.id.rl_retrun, R.id.imv_sousuo, R.id.imv_language, R.id.rl_addnew})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_retrun:
                finish();
                break;
            case R.id.imv_sousuo:
                Sys.startActivity(FollowActivity.this, SearchActivity.class);
                break;
            // The language icon is registered for clicks but does nothing.
            case R.id.imv_language:
                break;
            case R.id.rl_addnew:
                // Shows the saved message and closes without reading which tags are selected.
                Sys.Tos(getResources().getString(R.string.baocunchenggong));
                this.finish();
                break;
        }
    }

}
