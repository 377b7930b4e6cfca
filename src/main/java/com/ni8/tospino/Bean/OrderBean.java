/*
 * Data holder for an order summary: the CarBean lines, a float total, points, balance, and the
 * ints retrievable, rate and coupon.
 */
package com.ni8.tospino.Bean;

import java.util.List;

public class OrderBean {
    /**
     * The line list is kept by reference and is null until set. total is stored rather than
     * computed from the lines.
     */
    private List<CarBean> carBeanList;
    private float total;
    private int integral;
    private float balance;
    /**
     * Plain ints whose meaning isn't fixed here. Because rate is an int, it cannot hold a
     * fractional value.
     */
    private int retrievable;
    private int rate;
    private int coupon;

    public List<CarBean> getCarBeanList() {
        return carBeanList;
    }

    public void setCarBeanList(List<CarBean> carBeanList) {
        this.carBeanList = carBeanList;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public int getRetrievable() {
        return retrievable;
    }

    public void setRetrievable(int retrievable) {
        this.retrievable = retrievable;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }
}
