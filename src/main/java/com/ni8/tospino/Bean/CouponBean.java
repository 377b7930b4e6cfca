/*
 * Data holder for a coupon: id, an int condition, title, float price, start and end times as
 * longs, and an int used flag.
 */
package com.ni8.tospino.Bean;

public class CouponBean {
    private int id;
    private int condition;
    private String title;
    private float price;
    /**
     * Longs, so they can hold epoch values in seconds or milliseconds. Nothing here says which, or
     * checks that startTime is at most endTime.
     */
    private long startTime;
    private long endTime;
    private int used;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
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

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }
}
