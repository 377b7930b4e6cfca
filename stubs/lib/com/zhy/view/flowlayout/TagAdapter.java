// Stand-in for the FlowLayout library (com.zhy.view.flowlayout): only the members this app calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/** Makes the tag views of a TagFlowLayout from a list of items. */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called when the tag is clicked while unselected; marks the view selected. */
    public void onSelected(int position, View view) {
        view.setSelected(true);
    }

    /** Called when the tag is clicked while selected; marks the view unselected. */
    public void unSelected(int position, View view) {
        view.setSelected(false);
    }
}
