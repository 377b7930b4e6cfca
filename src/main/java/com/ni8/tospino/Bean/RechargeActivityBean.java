/*
 * Holds one entry with int id, amount and present values and a select flag; the numbers are whole
 * ints with no relation enforced between amount and present, and select is a plain field that
 * other code sets and clears.
 */
package com.ni8.tospino.Bean;

public class RechargeActivityBean {
    private int id;
    private int amount;
    private int present;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getPresent() {
        return present;
    }

    public void setPresent(int present) {
        this.present = present;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
