/*
 * Carries two float amounts and a String paynumber for a payment, each read and written directly
 * through its own getter and setter with no validation; the floats default to 0 and paynumber to
 * null.
 */
package com.ni8.tospino.Bean;

public class PayBean {
    private float payamount;
    private float paypalPrice;
    private String paynumber;

    public float getPayamount() {
        return payamount;
    }

    public void setPayamount(float payamount) {
        this.payamount = payamount;
    }

    public float getPaypalPrice() {
        return paypalPrice;
    }

    public void setPaypalPrice(float paypalPrice) {
        this.paypalPrice = paypalPrice;
    }

    public String getPaynumber() {
        return paynumber;
    }

    public void setPaynumber(String paynumber) {
        this.paynumber = paynumber;
    }
}
