/*
 * Immutable holder of one int tag, fixed when it is constructed.
 */
package com.ni8.tospino.EventBusBean;

public class TextSizeChange {
    private int tag;

    public int getTag() {
        return tag;
    }

    public TextSizeChange(int tag) {
        this.tag = tag;
    }
}
