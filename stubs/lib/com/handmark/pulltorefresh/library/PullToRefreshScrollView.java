// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh): only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that refreshes when pulled; the child written in the layout goes into the ScrollView. */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context) {
        return new ScrollView(context);
    }
}
