/*
 * Describes one product in full: basic text and price fields, a photo array, lists of Standard
 * entries, Price entries and recommended ProductBean summaries, an optional Act record, and a
 * count plus a float percent for each of five comment levels. The nested static classes are the
 * element types of those lists and of the act field, so they can be built without an outer
 * instance. Accessors pass references and primitives straight through; nothing here computes,
 * sorts or validates, so any link between counts and percents, or between list entries, must be
 * set up by the code that fills the bean.
 */
package com.ni8.tospino.Bean;

import java.util.List;

public class ProDetailBean {
    private int pid;
    private String title;
    private float price;
    /**
     * A float with no bound enforced in this class.
     */
    private float score;
    private int tiered;
    private int sales;
    private String video;
    /**
     * Kept as an int with no lower bound applied; 0 is the unset value.
     */
    private String spic;
    private int minbuy;
    private String unit;
    /**
     * The getter returns the stored array itself, not a copy, so writing into it changes this
     * bean; it is null until setPhotos is called.
     */
    private String[] photos;
    private String describe;
    private String detail;
    private int ec;
    private String tel;
    /**
     * Stored as a bare int; this class does not map it to a symbol or check its range.
     */
    private int currency;
    /**
     * Each list field keeps the reference given to its setter and stays null, not empty, until
     * set, so callers iterating it must handle null.
     */
    private List<Standard> standards;
    private List<Price> prices;
    /**
     * Recommendations use the lighter ProductBean summary type rather than nesting further
     * ProDetailBean objects.
     */
    private List<ProductBean> recommends;
    /**
     * Null unless setAct is called, so readers must check it before calling Act getters.
     */
    private Act act;
    /**
     * Comment statistics come as five count and percent pairs, one per level from five down to
     * one; each percent is stored as given, not computed from the counts, so changing a count does
     * not update its percent.
     */
    private int commentFiveCount;
    private float commentFivePercent;
    private int commentFourCount;
    private float commentFourPercent;
    private int commentThreeCount;
    private float commentThreePercent;
    private int commentTwoCount;
    private float commentTwoPercent;
    private int commentOneCount;
    private float commentOnePercent;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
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

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setTiered(int tiered) {
        this.tiered = tiered;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getSpic() {
        return spic;
    }

    public void setSpic(String spic) {
        this.spic = spic;
    }

    public int getMinbuy() {
        return minbuy;
    }

    public void setMinbuy(int minbuy) {
        this.minbuy = minbuy;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String[] getPhotos() {
        return photos;
    }

    public void setPhotos(String[] photos) {
        this.photos = photos;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getEc() {
        return ec;
    }

    public void setEc(int ec) {
        this.ec = ec;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public List<Standard> getStandards() {
        return standards;
    }

    public void setStandards(List<Standard> standards) {
        this.standards = standards;
    }

    public List<Price> getPrices() {
        return prices;
    }

    public void setPrices(List<Price> prices) {
        this.prices = prices;
    }

    public List<ProductBean> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<ProductBean> recommends) {
        this.recommends = recommends;
    }

    public Act getAct() {
        return act;
    }

    public void setAct(Act act) {
        this.act = act;
    }

    public int getCommentFiveCount() {
        return commentFiveCount;
    }

    public void setCommentFiveCount(int commentFiveCount) {
        this.commentFiveCount = commentFiveCount;
    }

    public float getCommentFivePercent() {
        return commentFivePercent;
    }

    public void setCommentFivePercent(float commentFivePercent) {
        this.commentFivePercent = commentFivePercent;
    }

    public int getCommentFourCount() {
        return commentFourCount;
    }

    public void setCommentFourCount(int commentFourCount) {
        this.commentFourCount = commentFourCount;
    }

    public float getCommentFourPercent() {
        return commentFourPercent;
    }

    public void setCommentFourPercent(float commentFourPercent) {
        this.commentFourPercent = commentFourPercent;
    }

    public int getCommentThreeCount() {
        return commentThreeCount;
    }

    public void setCommentThreeCount(int commentThreeCount) {
        this.commentThreeCount = commentThreeCount;
    }

    public float getCommentThreePercent() {
        return commentThreePercent;
    }

    public void setCommentThreePercent(float commentThreePercent) {
        this.commentThreePercent = commentThreePercent;
    }

    public int getCommentTwoCount() {
        return commentTwoCount;
    }

    public void setCommentTwoCount(int commentTwoCount) {
        this.commentTwoCount = commentTwoCount;
    }

    public float getCommentTwoPercent() {
        return commentTwoPercent;
    }

    public void setCommentTwoPercent(float commentTwoPercent) {
        this.commentTwoPercent = commentTwoPercent;
    }

    public int getCommentOneCount() {
        return commentOneCount;
    }

    public void setCommentOneCount(int commentOneCount) {
        this.commentOneCount = commentOneCount;
    }

    public float getCommentOnePercent() {
        return commentOnePercent;
    }

    public void setCommentOnePercent(float commentOnePercent) {
        this.commentOnePercent = commentOnePercent;
    }

    /**
     * One Standard entry holds an id, a title, an inventory number and a num field, each set
     * independently; no relation between num and staInventory is enforced here.
     */
    public static class Standard {
        private int staId;
        private String staTitle;
        private int staInventory;
        private int num;

        public int getStaId() {
            return staId;
        }

        public void setStaId(int staId) {
            this.staId = staId;
        }

        public String getStaTitle() {
            return staTitle;
        }

        public void setStaTitle(String staTitle) {
            this.staTitle = staTitle;
        }

        public int getStaInventory() {
            return staInventory;
        }

        public void setStaInventory(int staInventory) {
            this.staInventory = staInventory;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    /**
     * One Price entry pairs priceStartnum and priceEndnum with a float pPrice; the bounds are
     * stored as given, so their order and any overlap with other entries are whatever the filler
     * supplied.
     */
    public static class Price {
        private int priceStartnum;
        private int priceEndnum;
        private float pPrice;

        public int getPriceStartnum() {
            return priceStartnum;
        }

        public void setPriceStartnum(int priceStartnum) {
            this.priceStartnum = priceStartnum;
        }

        public int getPriceEndnum() {
            return priceEndnum;
        }

        public void setPriceEndnum(int priceEndnum) {
            this.priceEndnum = priceEndnum;
        }

        public float getpPrice() {
            return pPrice;
        }

        public void setpPrice(float pPrice) {
            this.pPrice = pPrice;
        }
    }

    /**
     * Holds an int act, a float price and two long values, endtime and remaining, each stored as
     * given; remaining is not recomputed from endtime here, so the two can drift apart once set.
     */
    public static class Act {
        private int act;
        private float price;
        private long endtime;
        private long remaining;

        public int getAct() {
            return act;
        }

        public void setAct(int act) {
            this.act = act;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public long getRemaining() {
            return remaining;
        }

        public void setRemaining(long remaining) {
            this.remaining = remaining;
        }
    }
}
