/*
 * Holds the figures for a user summary: a name and a head image string, a float balance, int
 * coupon and integral counts, and five further int counters, waitForPay through afterSale. Each
 * field is set and read directly; the counters are independent numbers, not totals derived from
 * any list, and they start at 0.
 */
package com.ni8.tospino.Bean;

public class UserIndexBean {
    private String userName;
    /**
     * Code that refers to this field by name must use the headImguUrl spelling exactly.
     */
    private String headImguUrl;
    /**
     * A float, so decimal amounts are held approximately; for example 0.1f is not exactly one
     * tenth.
     */
    private float balance;
    private int coupon;
    private int integral;
    private int waitForPay;
    private int inTheDistribution;
    private int finished;
    private int waitForEvaluated;
    private int afterSale;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImguUrl() {
        return headImguUrl;
    }

    public void setHeadImguUrl(String headImguUrl) {
        this.headImguUrl = headImguUrl;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getWaitForPay() {
        return waitForPay;
    }

    public void setWaitForPay(int waitForPay) {
        this.waitForPay = waitForPay;
    }

    public int getInTheDistribution() {
        return inTheDistribution;
    }

    public void setInTheDistribution(int inTheDistribution) {
        this.inTheDistribution = inTheDistribution;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public int getWaitForEvaluated() {
        return waitForEvaluated;
    }

    public void setWaitForEvaluated(int waitForEvaluated) {
        this.waitForEvaluated = waitForEvaluated;
    }

    public int getAfterSale() {
        return afterSale;
    }

    public void setAfterSale(int afterSale) {
        this.afterSale = afterSale;
    }
}
