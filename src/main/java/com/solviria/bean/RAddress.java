/*
 * A plain record of one address whose region is given both as ids and as display names. Every
 * field is a String with a getter and setter, and nothing checks that an id matches its name.
 */
package com.solviria.bean;

/**
 * 收货地址
 *
 * is_default "1" 为默认地址。
 */
public class RAddress {
    private String address_id;
    private String name;
    /**
     * Kept as text, so leading zeros and a '+' prefix survive.
     */
    private String phone;
    private String address;
    /**
     * A String, not a boolean, so test it with "1".equals(getIs_default()), which gives false for
     * null rather than throwing.
     */
    private String is_default;
    /**
     * Each level keeps its id and name in separate fields, and setting one does not touch the
     * other, so changing a province by id alone leaves the old province_name in place.
     */
    private String province_id;
    private String province_name;
    private String city_id;
    private String city_name;
    private String district_id;
    private String district_name;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }
}
