/*
 * Describes the setting product shown while matching a loose diamond. All five fields are strings
 * taken from parsed JSON and read back unchanged through the getters.
 */
package com.solviria.bean;

/**
 * 匹配裸钻时的空托商品
 *
 * status "100" 表示成功；weights 与 shape_name 用来过滤可匹配的裸钻。
 */
public class RLuoZuanSP {
    /**
     * Kept as text, so a success check compares against the string "100", not the number 100.
     */
    private String status;
    private String thumb;
    private String goods_name;
    /**
     * Stays as text; any numeric comparison against diamond weights has to parse it first.
     */
    private String weights;
    private String shape_name;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getWeights() {
        return weights;
    }

    public void setWeights(String weights) {
        this.weights = weights;
    }

    public String getShape_name() {
        return shape_name;
    }

    public void setShape_name(String shape_name) {
        this.shape_name = shape_name;
    }
}
