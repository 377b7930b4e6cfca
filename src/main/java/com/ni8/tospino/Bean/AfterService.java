/*
 * Serializable data holder for one product line in an after-sale request. It holds an order number
 * string, product id, name, picture and price, plus the chosen spec's id, name and count, an
 * after-sale count and a fee.
 */
package com.ni8.tospino.Bean;

import java.io.Serializable;

/**
 * Every field is a String or a primitive, so default Java serialization writes the whole object.
 * With no serialVersionUID declared, the id is computed from the class shape and changes when the
 * fields change.
 */
public class AfterService implements Serializable {
    private String ddbh;
    private int pid;
    private String name;
    private String spic;
    private float price;
    private int standId;
    private String standName;
    /**
     * standNum and afterSaleNum are separate counts; nothing here keeps afterSaleNum within
     * standNum.
     */
    private int standNum;
    private int afterSaleNum;
    private int fee;

    public String getDdbh() {
        return ddbh;
    }

    public void setDdbh(String ddbh) {
        this.ddbh = ddbh;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpic() {
        return spic;
    }

    public void setSpic(String spic) {
        this.spic = spic;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getStandId() {
        return standId;
    }

    public void setStandId(int standId) {
        this.standId = standId;
    }

    public String getStandName() {
        return standName;
    }

    public void setStandName(String standName) {
        this.standName = standName;
    }

    public int getStandNum() {
        return standNum;
    }

    public void setStandNum(int standNum) {
        this.standNum = standNum;
    }

    public int getAfterSaleNum() {
        return afterSaleNum;
    }

    public void setAfterSaleNum(int afterSaleNum) {
        this.afterSaleNum = afterSaleNum;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }
}
