/*
 * Holds the fields of one order as a mutable value object: identifiers and contact strings, times
 * kept as strings, several float amounts, an int integral, and the list of product details that
 * belong to the order. Each accessor reads or writes one field directly, with no checks or
 * conversion, so unset Strings stay null and unset numbers stay zero.
 */
package com.ni8.tospino.Bean;

import java.util.List;

public class OrderDetailBean {
    private String orderCode;
    private String names;
    private String phone;
    private String address;
    private String addTime;
    /**
     * Kept as a plain int with no range enforced here; an order that never had it set reads as 0.
     */
    private int passed;
    private String payWay;
    private String payTime;
    /**
     * The four float amounts are stored independently and none is derived from another in this
     * class, so keeping them consistent is up to whoever fills the bean.
     */
    private float cPrice;
    private float iPrice;
    private float price;
    private float zhPrice;
    private int integral;
    /**
     * Holds the list reference the setter received and returns that same list, so edits made
     * through it show up here too; it is null until set.
     */
    private List<ProDetailBean> proDetailBeanList;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getPassed() {
        return passed;
    }

    public void setPassed(int passed) {
        this.passed = passed;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public float getcPrice() {
        return cPrice;
    }

    public void setcPrice(float cPrice) {
        this.cPrice = cPrice;
    }

    public float getiPrice() {
        return iPrice;
    }

    public void setiPrice(float iPrice) {
        this.iPrice = iPrice;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getZhPrice() {
        return zhPrice;
    }

    public void setZhPrice(float zhPrice) {
        this.zhPrice = zhPrice;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public List<ProDetailBean> getProDetailBeanList() {
        return proDetailBeanList;
    }

    public void setProDetailBeanList(List<ProDetailBean> proDetailBeanList) {
        this.proDetailBeanList = proDetailBeanList;
    }
}
