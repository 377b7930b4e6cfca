/*
 * Plain data holder for one message list entry: an int indexId, a title and a date string.
 */
package com.ni8.tospino.Bean;

public class MessageBean {
    private int indexId;
    private String title;
    private String date;

    public int getIndexId() {
        return indexId;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
