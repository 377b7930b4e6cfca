package com.ni8.tospino.RecycleViewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ni8.tospino.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Shows review images from a list of URL strings, each loaded by Glide into one image view, and
 * forwards taps with the row position. The constructor keeps the caller's list itself rather than
 * a copy. setData's clear-and-refill therefore also changes that caller list.
 */
public class ProInfoReviewImageRecycleAdapter extends RecyclerView.Adapter<ProInfoReviewImageRecycleAdapter.MyViewHoler>
        implements View.OnClickListener {

    Context mContext;
    List<String> mData;
    int ResourceID;
    private OnRecycleViewItemClickListener mOnItemClickListener;
    int[] ints;


    /**
     * Nothing here notifies the RecyclerView, so rows change on screen only after a notify call.
     */
    public void setData(List<String> data) {
        if (mData != null) {
            mData.clear();
            mData.addAll(data);
        } else {
            this.mData = data;
        }
    }

    public ProInfoReviewImageRecycleAdapter(Context Context, int ResourceID, List<String> mData) {
        this.mContext = Context;
        this.ResourceID = ResourceID;
        this.mData = mData;
    }

    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(ResourceID, null);
        view.setOnClickListener(this);
        // AutoUtils.auto adjusts the inflated view's dimensions before the holder caches its child
        // view.
        AutoUtils.auto(view);
        return new MyViewHoler(view);
    }

    @Override
    public void onBindViewHolder(MyViewHoler holer, int position) {
        String s = mData.get(position);

        // The tag holds the position that onClick passes to the listener.
        holer.itemView.setTag(position);

        Glide.with(mContext).load(s).into(holer.imv_image);
    }

    @Override
    public int getItemCount() {
        // Requires mData to be non-null, since it is read directly.
        return mData.size();
    }


    public void setOnItemClickListener(OnRecycleViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {

            mOnItemClickListener.OnItemClick(view, (int) view.getTag());
        }


    }

    class MyViewHoler extends RecyclerView.ViewHolder {
        public ImageView imv_image;

        public MyViewHoler(View view) {
            super(view);
            imv_image = view.findViewById(R.id.imv_image);
        }
    }

    /**
     * Receives the tapped image's row view and its position.
     */
    public interface OnRecycleViewItemClickListener {

        void OnItemClick(View view, int Position);
    }
}
