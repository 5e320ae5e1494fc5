/*
 * Holds five icon image strings, one per named slot, behind plain getters and setters that store
 * and return values unchanged.
 */
package com.solviria.bean;

public class RFootImage {
    /**
     * Each field starts null until its setter runs; getters return whatever was last set,
     * including null.
     */
    private String ico_image_index;//首页
    private String ico_image_category;//商品分类
    private String ico_image_new;//新品
    private String ico_image_cart;//购物车
    private String ico_image_my;//我的

    /**
     * The getter and setter pairs validate nothing, so an empty or null string passes straight
     * through.
     */
    public String getIco_image_index() {
        return ico_image_index;
    }

    public void setIco_image_index(String ico_image_index) {
        this.ico_image_index = ico_image_index;
    }

    public String getIco_image_category() {
        return ico_image_category;
    }

    public void setIco_image_category(String ico_image_category) {
        this.ico_image_category = ico_image_category;
    }

    public String getIco_image_new() {
        return ico_image_new;
    }

    public void setIco_image_new(String ico_image_new) {
        this.ico_image_new = ico_image_new;
    }

    public String getIco_image_cart() {
        return ico_image_cart;
    }

    public void setIco_image_cart(String ico_image_cart) {
        this.ico_image_cart = ico_image_cart;
    }

    public String getIco_image_my() {
        return ico_image_my;
    }

    public void setIco_image_my(String ico_image_my) {
        this.ico_image_my = ico_image_my;
    }
}
