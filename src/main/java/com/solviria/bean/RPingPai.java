/*
 * Carries one entry of a product-series list: an identifier, a display name and an image path, all
 * as strings read and written through plain accessors with no validation.
 */
package com.solviria.bean;

/**
 *  //品牌直营列表
 *
 *
 */
public class RPingPai {
    private String goods_series_id;
    private String series_name;
    private String images_path;

    public String getGoods_series_id() {
        return goods_series_id;
    }

    public void setGoods_series_id(String goods_series_id) {
        this.goods_series_id = goods_series_id;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getImages_path() {
        return images_path;
    }

    public void setImages_path(String images_path) {
        this.images_path = images_path;
    }
}
