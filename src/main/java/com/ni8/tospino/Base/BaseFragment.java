/*
 * Inflates the subclass layout without attaching it and binds the fragment's views to it. It
 * unbinds when the view is destroyed, and cancels the subclass's request tag through H when the
 * fragment itself is destroyed.
 */
package com.ni8.tospino.Base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ni8.tospino.Http.H;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有Fragment的基类：加载getLayout()布局并绑定控件
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    public abstract int getLayout();

    /**
     * 该页面Volley请求的tag，销毁时取消；null表示不取消
     */
    public abstract String getVOlleyTag();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // The unbinder is replaced on each onCreateView, so a view recreated after onDestroyView
        // gets fresh bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getVOlleyTag() != null) {
            H.cancelRequest(getVOlleyTag());
        }
    }
}
