/*
 * Short product summary with an int id, a title, a float price and score, and a String spic;
 * HomeFragment fills it from the home response's recommend and rush lists, parsing price and score
 * from strings, and ProDetailBean uses it for its recommends list.
 */
package com.ni8.tospino.Bean;

public class ProductBean {
    private int id;
    private String title;
    private float price;
    private float score;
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

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getSpic() {
        return spic;
    }

    public void setSpic(String spic) {
        this.spic = spic;
    }
}
