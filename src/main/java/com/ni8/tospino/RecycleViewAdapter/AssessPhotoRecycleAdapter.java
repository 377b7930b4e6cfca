/*
 * Shows photo files in a list, each decoded from its path into an image view with a delete button.
 * The adapter holds the file list and a parallel string list from the caller. A delete removes the
 * same index from both lists and redraws every row, so the two lists must keep the same length and
 * order.
 */
package com.ni8.tospino.RecycleViewAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ni8.tospino.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AssessPhotoRecycleAdapter extends RecyclerView.Adapter<AssessPhotoRecycleAdapter.MyViewHoler> {

    private Context mcontext;
    private ArrayList<File> mlist;
    /**
     * Layout resource inflated for every row.
     */
    private int id;
    private List<String> imgs;

    public AssessPhotoRecycleAdapter(Context mcontext, int id, ArrayList<File> mlist, List<String> imgs) {
        this.mcontext = mcontext;
        this.mlist = mlist;
        this.id = id;
        this.imgs = imgs;
    }

    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent means the layout's root layout params are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(mcontext).inflate(id, null);

        return new MyViewHoler(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHoler holer, final int position) {
        Log.d("tagggg", "=" + mlist.get(position).getAbsolutePath());
            // Drawable.createFromPath returns null if the file can't be decoded, which leaves the
            // image empty.
            holer.imageView.setImageDrawable(Drawable.createFromPath(mlist.get(position).getAbsolutePath()));
        holer.delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops index position from both lists. For example, deleting the second photo
                // removes element 1 from each list, then rebinds every row so later rows get their
                // new indices.
                mlist.remove(position);
                imgs.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mlist != null ? mlist.size() : 0;
    }

    class MyViewHoler extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final ImageView delect;

        public MyViewHoler(View view) {
            super(view);
            imageView = view.findViewById(R.id.imv);
            delect = view.findViewById(R.id.imv_delect);
        }
    }
}
