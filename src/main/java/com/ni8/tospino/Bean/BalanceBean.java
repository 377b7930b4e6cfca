/*
 * Plain data holder for one balance record: a float amount, its time as an unparsed string, and an
 * int type whose values this class does not define.
 */
package com.ni8.tospino.Bean;

public class BalanceBean {
    private float amount;
    private String addtime;
    private int type;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
