/*
 * Plain data holder for one address entry: contact name and phone, address text, and the nation,
 * province, city and county regions. Each region is held both as an int id and as a display name.
 */
package com.ni8.tospino.Bean;

public class AddressBean {
    /**
     * Every field starts at 0 or null until its setter runs, and no setter checks its argument.
     */
    private int addId;
    private String name;
    private String tel;
    private String address;
    /**
     * Region ids. Each pairs with the *Name field of the same level below, so changing one without
     * the other leaves them out of step.
     */
    private int nation;
    private int province;
    private int city;
    private int county;
    /**
     * Display names for the four region ids above; nothing here checks that they match.
     */
    private String nationName;
    private String provinceName;
    private String cityName;
    private String countyName;
    /**
     * Stored as an int rather than a boolean; this class gives no meaning to its values.
     */
    private int addDefault;

    public int getAddId() {
        return addId;
    }

    public void setAddId(int addId) {
        this.addId = addId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getNation() {
        return nation;
    }

    public void setNation(int nation) {
        this.nation = nation;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getCounty() {
        return county;
    }

    public void setCounty(int county) {
        this.county = county;
    }

    public String getNationName() {
        return nationName;
    }

    public void setNationName(String nationName) {
        this.nationName = nationName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public int getAddDefault() {
        return addDefault;
    }

    public void setAddDefault(int addDefault) {
        this.addDefault = addDefault;
    }
}
