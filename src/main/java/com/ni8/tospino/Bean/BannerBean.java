/*
 * Plain data holder for a banner: an int pid, a picture string spic and a url string.
 */
package com.ni8.tospino.Bean;

public class BannerBean {
    private int pid;
    private String spic;
    private String url;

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

    public void setUrl(String url) {
        this.url = url;
    }
}
