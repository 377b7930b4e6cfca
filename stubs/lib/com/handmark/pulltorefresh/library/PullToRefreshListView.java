// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh): only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A ListView that refreshes when pulled; list calls go to the ListView inside. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView list = new ListView(context);
        list.addHeaderView(new View(context), null, false); // the pull header: rows start at position 1
        return list;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /** Shows the view (added here when it has no parent yet) in place of the list while the list is empty. */
    public void setEmptyView(View emptyView) {
        if (emptyView.getParent() == null) {
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        getRefreshableView().setEmptyView(emptyView);
    }
}
