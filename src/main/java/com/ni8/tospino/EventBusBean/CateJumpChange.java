/*
 * Event object carrying one title, set in the constructor and never changed afterwards.
 */
package com.ni8.tospino.EventBusBean;

public class CateJumpChange {
    private String title;

    public String getTitle() {
        return title;
    }

    public CateJumpChange(String title) {
        this.title = title;
    }
}
