/*
 * Data holder for one comment: title, author nickname and avatar url, a picture string, text, an
 * int star score, a time string and a list of picture strings.
 */
package com.ni8.tospino.Bean;

import java.util.List;

public class CommentBean {
    private String title;
    private String nickName;
    private String headImgUrl;
    private String spic;
    private String content;
    /**
     * No range is enforced, so any int is stored as the star score.
     */
    private int star;
    private String addTime;
    /**
     * Stored by reference as given and null until set; getPictures() returns that same list.
     */
    private List<String> pictures;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getSpic() {
        return spic;
    }

    public void setSpic(String spic) {
        this.spic = spic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }
}
