/*
 * Holds one recommended goods item for the home page. gid is its goods id, and the name, type,
 * price and image path are all kept as strings.
 */
package com.solviria.bean;

/**
 * 首页推荐商品
 */
public class RTuiJian {
    private String gid;
    private String goods_name;
    private String goods_type;
    /**
     * The price stays as text; parse it before doing any arithmetic.
     */
    private String goods_price;
    private String images_path;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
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

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getImages_path() {
        return images_path;
    }

    public void setImages_path(String images_path) {
        this.images_path = images_path;
    }
}
