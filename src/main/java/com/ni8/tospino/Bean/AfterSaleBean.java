/*
 * Plain data holder for one after-sale record: product title, picture string, unit price, spec
 * text, quantity, two int status values and a time string.
 */
package com.ni8.tospino.Bean;

public class AfterSaleBean {
    private int id;
    private String title;
    private String spic;
    /**
     * A float, so amounts such as 0.1 are held only approximately, and sums over many prices can
     * drift by small fractions.
     */
    private float price;
    private String standard;
    private int num;
    /**
     * passed and afterPassed are status values kept as ints; this class fixes no meaning for them.
     */
    private int passed;
    private int afterPassed;
    /**
     * Time is kept as a string; no format is parsed or checked.
     */
    private String addTime;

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

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPassed() {
        return passed;
    }

    public void setPassed(int passed) {
        this.passed = passed;
    }

    public void setAfterPassed(int afterPassed) {
        this.afterPassed = afterPassed;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
