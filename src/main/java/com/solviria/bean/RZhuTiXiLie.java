/*
 * Carries one theme-series entry with the same three string fields as RPingPai (id, name, image
 * path), but as a separate type, so one cannot be assigned to the other without copying fields.
 */
package com.solviria.bean;

/**
 *  //主题系列 跟 品牌直营的字段 一样
 *
 *
 */
public class RZhuTiXiLie {
    private String goods_series_id; //系列ID
    private String series_name;//系列名称
    private String images_path;//产品系列图片路径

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
