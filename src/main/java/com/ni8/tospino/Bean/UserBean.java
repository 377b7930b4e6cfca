/*
 * Holds one user's profile as mutable fields: an int id, a String ukey, account and password
 * strings, a display name, a head image address, company, papers, an int sex, location strings
 * from nation down to city, and phone and email. Each accessor reads or writes one field directly,
 * with no trimming, format checks or conversion.
 */
package com.ni8.tospino.Bean;

public class UserBean {
    /**
     * Unset ids read as 0, since the field is a primitive int.
     */
    private int id;
    private String ukey;
    private String account;
    private String password;
    private String name;
    /**
     * Kept exactly as given; nothing here prefixes a host or checks that the address resolves.
     */
    private String headImgUrl;
    private String company;
    private String papers;
    /**
     * An int code with no range check; an unset value reads as 0, so 0 cannot be told apart from
     * not set.
     */
    private int sex;
    /**
     * nation, province and city are separate strings and are not kept consistent with each other
     * by this class.
     */
    private String nation;
    private String province;
    private String city;
    private String tel;
    private String email;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUkey() {
        return ukey;
    }

    public void setUkey(String ukey) {
        this.ukey = ukey;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPapers() {
        return papers;
    }

    public void setPapers(String papers) {
        this.papers = papers;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
