package com.ni8.tospino.RecycleViewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ni8.tospino.Bean.ProductBean;
import com.ni8.tospino.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists recommended products with title, image and price, and reports taps to an optional
 * listener. Each row's picture path gets a fixed server base address prepended and is loaded
 * through Glide. The price gets the currency symbol given to the constructor. The item view's tag
 * carries its position, so the one shared click handler can pass it on.
 */
public class ProInfoRecommendRecycleAdapter extends RecyclerView.Adapter<ProInfoRecommendRecycleAdapter.MyViewHoler>
        implements View.OnClickListener {

    Context mContext;
    List<ProductBean> mData;
    int ResourceID;
    private OnRecycleViewItemClickListener mOnItemClickListener;
    int[] ints;
    /**
     * Currency symbol placed before each price; "$" before a price whose string form is "12.5"
     * gives "$12.5".
     */
    String moneyIcon;


    public void setData(ArrayList<ProductBean> data, int[] ints) {
        // The constructor always creates a list, so this path refills that copy in place; the
        // caller's list is adopted only while mData is null.
        if (mData != null) {
            mData.clear();
            mData.addAll(data);

        } else {
            this.mData = data;
        }

        this.ints = ints;
    }

    public ProInfoRecommendRecycleAdapter(Context Context, int ResourceID, List<ProductBean> mlist, String mMoneyIcon) {

        this.mContext = Context;
        this.ResourceID = ResourceID;
        // Copies mlist so that clearing in setData never alters the caller's list.
        this.mData = new ArrayList<>(mlist);

        this.moneyIcon = mMoneyIcon;
    }

    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(ResourceID, null);
        view.setOnClickListener(this);
        return new MyViewHoler(view);
    }

    @Override
    public void onBindViewHolder(MyViewHoler holer, int position) {
        String title = mData.get(position).getTitle();
        // Prepends a fixed base address to the stored picture path before Glide loads it.
        String spic = "http://api.shop.example/" + mData.get(position).getSpic();
        String price = moneyIcon + String.valueOf(mData.get(position).getPrice());

        holer.tv_text.setText(title);
        holer.itemView.setTag(position);
        Glide.with(mContext).load(spic).into(holer.imv_icon);
        holer.tv_price.setText(price);
        // Only row 0 shows the extra view; every later row hides it, because recycled holders may
        // still show it.
        if (position != 0) {
            holer.view.setVisibility(View.GONE);
        } else {
            holer.view.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mData != null ? mData.size() : 0;
    }


    public void setOnItemClickListener(OnRecycleViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {

            // Forwards the position that onBindViewHolder stored as the tag.
            mOnItemClickListener.OnItemClick(view, (int) view.getTag());
        }


    }

    class MyViewHoler extends RecyclerView.ViewHolder {

        private final TextView tv_text;
        private final TextView tv_price;
        View view;
        private ImageView imv_icon;

        public MyViewHoler(View view) {
            super(view);
            tv_text = view.findViewById(R.id.tv_text);
            tv_price = view.findViewById(R.id.tv_price);
            this.view = view.findViewById(R.id.view);
            imv_icon = view.findViewById(R.id.imv_icon);

        }
    }

    public interface OnRecycleViewItemClickListener {
        void OnItemClick(View view, int Position);
    }
}
