/*
 * Holds one jewellery try-on item. The goods id, thumbnail and overlay image go through accessors,
 * while the remaining three are public fields.
 */
package com.solviria.bean;

/**
 * 珠宝试戴的商品
 *
 * trythumb 是叠在照片上的试戴图；sku_sn、is_selected、is_shoucang 由界面直接读写。
 */
public class RShiDai {
    private String goods_id;
    private String thumb;
    private String trythumb;
    /**
     * These three fields are public, so views read and change them directly; both flags start out
     * false.
     */
    public String sku_sn;
    public boolean is_selected;
    public boolean is_shoucang;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTrythumb() {
        return trythumb;
    }

    public void setTrythumb(String trythumb) {
        this.trythumb = trythumb;
    }
}
