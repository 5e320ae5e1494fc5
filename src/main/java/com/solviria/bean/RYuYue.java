/*
 * Holds one bookable store with its phone, contact, image, and its province, city and district. It
 * is Serializable with only String fields, so a whole store can be put into an Intent or Bundle
 * and read back on another screen.
 */
package com.solviria.bean;

import java.io.Serializable;

/**
 * 预约门店
 */
public class RYuYue implements Serializable {
    /**
     * Fixed, so a serialized copy still loads while the class stays compatible; changing this
     * value makes copies written earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String phone;
    private String contacts;
    private String thumb;
    /**
     * Each region level keeps an id and a name side by side; nothing here checks that the two
     * agree.
     */
    private String province_id;
    private String province_name;
    private String city_id;
    private String city_name;
    private String district_id;
    private String district_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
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
