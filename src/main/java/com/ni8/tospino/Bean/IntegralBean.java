/*
 * Data holder for a points summary: points spent, a total, a valid count and a list of Integral
 * entries. Each entry has an amount, a time string and an int type.
 */
package com.ni8.tospino.Bean;

import java.util.List;

public class IntegralBean {
    /**
     * The three totals are stored independently; nothing here keeps total, spent and valid
     * consistent.
     */
    private int spend_integral;
    private int totalIntegral;
    private int valid;
    private List<Integral> integralList;

    public int getSpend_integral() {
        return spend_integral;
    }

    public void setSpend_integral(int spend_integral) {
        this.spend_integral = spend_integral;
    }

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(int totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public List<Integral> getIntegralList() {
        return integralList;
    }

    public void setIntegralList(List<Integral> integralList) {
        this.integralList = integralList;
    }

    /**
     * A static nested class, so entries exist on their own; its int type has no meaning fixed
     * here.
     */
    public static class Integral {
        private int integral;
        private String addTime;
        private int type;

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
