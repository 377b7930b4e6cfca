// Stand-in for the FlowLayout library (com.zhy.view.flowlayout): only the members this app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A FlowLayout of the tags a TagAdapter makes; a click on a tag selects it, a second click unselects it. */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(final TagAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        adapter.unSelected(position, v);
                    } else {
                        adapter.onSelected(position, v);
                    }
                }
            });
            addView(tag);
        }
    }
}
