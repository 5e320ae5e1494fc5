/*
 * Holds one item of a goods list, filled from parsed JSON. Every field is a string, so ids and
 * prices are text, and any field the JSON lacks stays null.
 */
package com.solviria.bean;

/**
 * 商品列表的一项
 *
 * activity_price 为抢购（活动）价。
 */
public class RShangPin {
    private String goods_id;
    private String goods_name;
    private String goods_type;
    private String goods_sn;
    private String thumb;
    /**
     * The price stays as text; any arithmetic or comparison has to parse it first.
     */
    private String goods_price;
    /**
     * The flash-sale price is kept apart from goods_price and stays null unless it is set.
     */
    private String activity_price;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getActivity_price() {
        return activity_price;
    }

    public void setActivity_price(String activity_price) {
        this.activity_price = activity_price;
    }
}
