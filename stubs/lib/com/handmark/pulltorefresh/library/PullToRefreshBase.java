// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh): only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds a scrolling view (getRefreshableView()). A drag of at least PULL_DP that starts with the
 * view at its top (or bottom) and moves down (or up) starts a refresh, if the mode allows that end:
 * a spinner shows at that end and the listener is called; onRefreshComplete() ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int PULL_DP = 48;
    private final T mRefreshableView;
    private final ProgressBar mProgress;
    private boolean mReady, mRefreshing, mAtStart, mAtEnd;
    private float mDownY;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mListener;
    private OnRefreshListener2<T> mListener2;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mReady = true;
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    /** Views given later (children written in the layout) go into the refreshable view when it holds children. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The library passes every such child to the refreshable view and throws when that view is
        // not a ViewGroup; this stub instead keeps children of an AdapterView or of a
        // non-ViewGroup in the frame itself.
        if (mReady && mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
        mListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener2 = listener;
        mListener = null;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mProgress.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Unlike the library, which intercepts the drag and moves a header with the finger, this
        // stub passes every event on and only measures the travel on release against PULL_DP.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mAtStart = !mRefreshableView.canScrollVertically(-1);
            mAtEnd = !mRefreshableView.canScrollVertically(1);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - mDownY, min = PULL_DP * getResources().getDisplayMetrics().density;
            if (dy >= min && mAtStart) {
                pulled(true);
            } else if (-dy >= min && mAtEnd) {
                pulled(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void pulled(boolean fromStart) {
        Mode end = fromStart ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
        if (mRefreshing || (mMode != end && mMode != Mode.BOTH)) {
            return;
        }
        mRefreshing = true;
        ((LayoutParams) mProgress.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | (fromStart ? Gravity.TOP : Gravity.BOTTOM);
        mProgress.setVisibility(VISIBLE);
        mProgress.bringToFront();
        if (mListener != null) {
            mListener.onRefresh(this);
        } else if (mListener2 != null) {
            if (fromStart) {
                mListener2.onPullDownToRefresh(this);
            } else {
                mListener2.onPullUpToRefresh(this);
            }
        }
    }
}
