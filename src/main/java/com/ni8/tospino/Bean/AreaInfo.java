/*
 * Plain id and title pair for one area entry, with a getter and setter for each.
 */
package com.ni8.tospino.Bean;

public class AreaInfo {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
