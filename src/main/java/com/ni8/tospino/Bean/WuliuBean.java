/*
 * Holds one product line, with its count, float price, title, code and spic, together with a list
 * of Step records, each a time, a title and a content string. The list keeps the order in which it
 * was built and is not sorted here, and Step times are strings, so any ordering by time is up to
 * the code that fills it.
 */
package com.ni8.tospino.Bean;

import java.util.List;

public class WuliuBean {
    private int num;
    private float price;
    private String proTitle;
    private String proCode;
    private String proSpic;
    /**
     * Null until setStepList is called; the list object is shared with whoever passed it in.
     */
    private List<Step> stepList;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getProTitle() {
        return proTitle;
    }

    public void setProTitle(String proTitle) {
        this.proTitle = proTitle;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getProSpic() {
        return proSpic;
    }

    public void setProSpic(String proSpic) {
        this.proSpic = proSpic;
    }

    public List<Step> getStepList() {
        return stepList;
    }

    public void setStepList(List<Step> stepList) {
        this.stepList = stepList;
    }

    public static class Step {
        private String time;
        private String title;
        private String content;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
