/*
 * Plain data holder for a brand entry: an int id, a title and a picture string, each with a getter
 * and setter and no checks.
 */
package com.ni8.tospino.Bean;

public class BrandBean {
    private int id;
    private String title;
    private String spic;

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

    public String getSpic() {
        return spic;
    }

    public void setSpic(String spic) {
        this.spic = spic;
    }
}
