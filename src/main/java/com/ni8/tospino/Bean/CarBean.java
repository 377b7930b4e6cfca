/*
 * Data holder for one product line: id, code, title, unit price, picture string, an int total, and
 * the list of ProDetailBean.Standard entries chosen for it.
 */
package com.ni8.tospino.Bean;

import java.util.List;

public class CarBean {
    private int id;
    private String code;
    private String title;
    /**
     * Unit price as a float. total is a separate int and is not derived from price here.
     */
    private float price;
    private String spic;
    private int total;
    /**
     * Holds the list reference as given, without copying. It is null until set, so callers should
     * check it before iterating.
     */
    private List<ProDetailBean.Standard> standardList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getSpic() {
        return spic;
    }

    public void setSpic(String spic) {
        this.spic = spic;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ProDetailBean.Standard> getStandardList() {
        return standardList;
    }

    public void setStandardList(List<ProDetailBean.Standard> standardList) {
        this.standardList = standardList;
    }
}
