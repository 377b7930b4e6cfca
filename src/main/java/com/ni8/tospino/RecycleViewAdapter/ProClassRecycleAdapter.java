/*
 * Lists product classes as tappable tabs, each styled by a code from a parallel int array and
 * marked when selected. setData swaps in new classes and codes. onBindViewHolder picks background
 * and marker drawables from the code at the same index, shows the marker only for the selected
 * class, and shows a trailing view only on the last row. Taps reach the registered listener with
 * the row index that binding stored as the item view's tag.
 */
package com.ni8.tospino.RecycleViewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ni8.tospino.Bean.ProductClassOneBean;
import com.ni8.tospino.R;

import java.util.ArrayList;

public class ProClassRecycleAdapter extends RecyclerView.Adapter<ProClassRecycleAdapter.MyViewHoler>
        implements View.OnClickListener {

    Context mContext;
    ArrayList<ProductClassOneBean.ProductClass> mData;
    /**
     * Layout inflated for every row.
     */
    int ResourceID;
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnRecycleViewItemClickListener mOnItemClickListener;
    /**
     * Style code per row, read at the same index as mData; values 0 to 3 pick one of four drawable
     * pairs.
     */
    int[] ints;


    public void setData(ArrayList<ProductClassOneBean.ProductClass> data, int[] ints) {
        // Once a list exists it is refilled in place, so the adapter keeps its own list object.
        // Nothing here notifies the RecyclerView, so rows redraw only after a notify call.
        if (mData != null) {
            mData.clear();
            mData.addAll(data);
        } else {
            this.mData = data;
        }

        this.ints = ints;
    }

    public ProClassRecycleAdapter(Context Context, int ResourceID, ArrayList<ProductClassOneBean.ProductClass> data, int[] ints) {
        Log.d("tag","length="+data.size());
        this.mContext = Context;
        this.ResourceID = ResourceID;
        // Copies the caller's list so later clears in setData never touch it; data must be
        // non-null, since the log above reads its size.
        this.mData = new ArrayList<>(data);
        this.ints = ints;


    }

    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(ResourceID, null);
        // The adapter itself handles clicks for every row; onClick reads the row index from the
        // tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return new MyViewHoler(view);
    }

    @Override
    public void onBindViewHolder(MyViewHoler holer, int position) {

        // ints is indexed with the same position, so it needs at least as many entries as mData.
        if (position >= 0 && position < getItemCount()) {
            ProductClassOneBean.ProductClass productClass = mData.get(position);
            // Codes 0 to 3 each set a matching background shape and marker, e.g. code 2 gives the
            // third pair. Any other code keeps whatever drawables the recycled holder last had.
            if (ints[position] == 0) {
                holer.rl.setBackground(mContext.getResources().getDrawable(R.drawable.shape_productlist_class));
                holer.ll.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bottom1_03_02));
            } else if (ints[position] == 1) {
                holer.rl.setBackground(mContext.getResources().getDrawable(R.drawable.shape_productlist_class2));
                holer.ll.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bottom2_03_02));
            } else if (ints[position] == 2) {
                holer.rl.setBackground(mContext.getResources().getDrawable(R.drawable.shape_productlist_class3));
                holer.ll.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bottom3_03_02));
            } else if (ints[position] == 3) {
                holer.rl.setBackground(mContext.getResources().getDrawable(R.drawable.shape_productlist_class4));
                holer.ll.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bottom4_03_02));
            }
            // INVISIBLE keeps the marker's space in the layout, so selected and unselected rows
            // have the same size.
            if (productClass.isSelect()) {
                holer.ll.setVisibility(View.VISIBLE);
            } else {
                holer.ll.setVisibility(View.INVISIBLE);
            }
            if (mData.get(position) != null) {
                if (mData.get(position).getName() != null) {
                    holer.tv_text.setText(mData.get(position).getName());
                }
                // Stores the bound position for onClick to forward.
                holer.itemView.setTag(position);
                // Only the final row, e.g. index 4 of five, shows the end view; every other row
                // hides it explicitly, because recycled holders may still show it.
                if(position==mData.size()-1){
                    holer.v.setVisibility(View.VISIBLE);
                }else {
                    holer.v.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public void setOnItemClickListener(OnRecycleViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {

            // The tag is the position stored at bind time, unboxed from Integer.
            mOnItemClickListener.OnItemClick(view, (int) view.getTag());
        }


    }

    class MyViewHoler extends RecyclerView.ViewHolder {

        private final TextView tv_text;
        private final ImageView ll;
        private final RelativeLayout rl;
        private final ImageView v;

        public MyViewHoler(View view) {
            super(view);
            tv_text = view.findViewById(R.id.tv_text);
            ll = view.findViewById(R.id.ll);
            rl = view.findViewById(R.id.rl);
            v = view.findViewById(R.id.vend);

        }
    }

    /**
     * Receives the tapped row view and its adapter position.
     */
    public interface OnRecycleViewItemClickListener {
        void OnItemClick(View view, int Position);
    }
}
