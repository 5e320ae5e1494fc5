/*
 * Holds one banner's image path and link target as Strings with plain accessors. No method here
 * acts on url_type, so callers choose between url_id and url themselves.
 */
package com.solviria.bean;

/**
 * 首页轮播图
 *
 * url_type "1" 表示链接到商品（url_id 为商品id，goods_type 为商品类型），否则 url 为网页地址。
 */
public class RBanner {
    private String images_path;
    /**
     * Compare with "1".equals(getUrl_type()) so that a missing value counts as a web link rather
     * than throwing.
     */
    private String url_type;
    private String url_id;
    private String goods_type;
    private String url;

    public String getImages_path() {
        return images_path;
    }

    public void setImages_path(String images_path) {
        this.images_path = images_path;
    }

    public String getUrl_type() {
        return url_type;
    }

    public void setUrl_type(String url_type) {
        this.url_type = url_type;
    }

    public String getUrl_id() {
        return url_id;
    }

    public void setUrl_id(String url_id) {
        this.url_id = url_id;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
