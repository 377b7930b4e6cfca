/*
 * Carries one int tag, set by the constructor and read through getTag.
 */
package com.ni8.tospino.EventBusBean;

public class ProductChange {
    private int tag;

    public int getTag() {
        return tag;
    }

    public ProductChange(int tag) {
        this.tag = tag;
    }
}
