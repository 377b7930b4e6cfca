/*
 * Data holder for a place: numeric ids and names for nation, province, city and county, plus
 * latitude and longitude as floats. Locate fills the names and coordinates from a geocoder result
 * and leaves the ids at 0.
 */
package com.ni8.tospino.Bean;

public class AreaBean {
    /**
     * The ids stay 0 unless a setter fills them, and Locate never does.
     */
    private int nationId;
    private int provinceId;
    private int cityId;
    private int countyId;
    /**
     * The names may be null, because Locate sets them from Address getters that return null when
     * the geocoder has no such part.
     */
    private String nation;
    private String province;
    private String city;
    private String county;
    /**
     * Floats keep about 7 significant digits, which at these magnitudes places a point to within a
     * couple of metres.
     */
    private float latitude;
    private float longitude;

    public int getNationId() {
        return nationId;
    }

    public void setNationId(int nationId) {
        this.nationId = nationId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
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

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }
}
