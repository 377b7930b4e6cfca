/*
 * Links an order code and a pCode to a product given by pid, along with that product's spic and
 * title; the four strings and one int each have a direct getter and setter, with no checks between
 * them.
 */
package com.ni8.tospino.Bean;

public class WFCBean {
    private String orderCode;
    private String pCode;
    private int pid;
    private String spic;
    private String title;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getpCode() {
        return pCode;
    }

    public void setpCode(String pCode) {
        this.pCode = pCode;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getSpic() {
        return spic;
    }

    public void setSpic(String spic) {
        this.spic = spic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
