/*
 * A flat, serializable record of one goods row: private fields with one getter and setter each,
 * with no logic and no validation. Every field except type and checked is a String, so prices,
 * quantities and weights arrive and leave as text and must be parsed by whoever does arithmetic on
 * them. All fields are Strings or primitives, so default Java serialization covers the whole
 * object and a row can be passed whole in an Intent or Bundle. A field never set stays null, or 0
 * and false for the two primitives.
 */
package com.solviria.bean;

import java.io.Serializable;

/**
 * 购物车、收藏、确认订单与商品清单共用的一行商品
 *
 * 裸钻行用证书与 4C 字段；套装行另带所配裸钻（ppluozuan_*、luozuan_*）与空托（jietuoluozuan_*）的字段。
 */
public class CgpShopCarDataBean implements Serializable {
    /**
     * Fixed so that an instance serialized before fields were added or removed still deserializes;
     * without it, Java derives the ID from the class shape, and any change breaks reading older
     * data.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A row built without setType keeps 0, which the listed codes treat as a loose diamond, and
     * CgpOrderDetailsRecyclerAdapter then shows the default icon for it.
     */
    private int type;  // 0 裸钻，2 套装（空托配裸钻），3 成品
    /**
     * Starts false; the setter changes it in place on this instance, so every list holding the
     * same object sees the new state.
     */
    private boolean checked;  // 是否勾选
    private String cart_id;
    private String goods_id;
    private String goods_type;
    private String goods_sn;
    private String goods_name;
    /**
     * Quantity as text, such as "1"; it must be parsed before use in a total.
     */
    private String goods_number;
    /**
     * Price as text, so it must be parsed before summing, e.g. new BigDecimal("1200.00"); a null
     * or non-numeric value throws at that parse.
     */
    private String goods_price;
    private String marketPrice;
    /**
     * CgpOrderDetailsRecyclerAdapter reads this only for rows whose type is not 0; there a null or
     * empty value shows the blank icon instead of starting a download.
     */
    private String img_url;
    private String certificate_type;
    private String certificate_number;
    private String shape_name;
    /**
     * Weight is stored as text, so sorting by it compares characters: "10.5" sorts before "2.1".
     */
    private String weight;
    private String color;
    private String clarity;
    private String cut;
    private String polish;
    private String symmetry;
    private String fluor;
    private String milk;
    private String coffee;
    /**
     * Kept apart from cart_id, so one set row carries two cart ids: its own and its paired
     * diamond's.
     */
    private String ppluozuan_cart_id;
    private String ppluozuan_goods_sn;
    private String ppluozuan_goods_price;
    /**
     * Quantity of the paired diamond, as text like goods_number.
     */
    private String luozuan_goods_number;
    private String luozuan_goods_name;
    private String jietuoluozuan_material_name;
    private String jietuoluozuan_shape_name;
    private String jietuoluozuan_weights_name;

    /**
     * CgpOrderDetailsRecyclerAdapter compares this only with 0; any other value, listed or not,
     * takes the image path.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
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

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getCertificate_type() {
        return certificate_type;
    }

    public void setCertificate_type(String certificate_type) {
        this.certificate_type = certificate_type;
    }

    public String getCertificate_number() {
        return certificate_number;
    }

    public void setCertificate_number(String certificate_number) {
        this.certificate_number = certificate_number;
    }

    public String getShape_name() {
        return shape_name;
    }

    public void setShape_name(String shape_name) {
        this.shape_name = shape_name;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getClarity() {
        return clarity;
    }

    public void setClarity(String clarity) {
        this.clarity = clarity;
    }

    public String getCut() {
        return cut;
    }

    public void setCut(String cut) {
        this.cut = cut;
    }

    public String getPolish() {
        return polish;
    }

    public void setPolish(String polish) {
        this.polish = polish;
    }

    public String getSymmetry() {
        return symmetry;
    }

    public void setSymmetry(String symmetry) {
        this.symmetry = symmetry;
    }

    public String getFluor() {
        return fluor;
    }

    public void setFluor(String fluor) {
        this.fluor = fluor;
    }

    public String getMilk() {
        return milk;
    }

    public void setMilk(String milk) {
        this.milk = milk;
    }

    public String getCoffee() {
        return coffee;
    }

    public void setCoffee(String coffee) {
        this.coffee = coffee;
    }

    public String getPpluozuan_cart_id() {
        return ppluozuan_cart_id;
    }

    public void setPpluozuan_cart_id(String ppluozuan_cart_id) {
        this.ppluozuan_cart_id = ppluozuan_cart_id;
    }

    public String getPpluozuan_goods_sn() {
        return ppluozuan_goods_sn;
    }

    public void setPpluozuan_goods_sn(String ppluozuan_goods_sn) {
        this.ppluozuan_goods_sn = ppluozuan_goods_sn;
    }

    public String getPpluozuan_goods_price() {
        return ppluozuan_goods_price;
    }

    public void setPpluozuan_goods_price(String ppluozuan_goods_price) {
        this.ppluozuan_goods_price = ppluozuan_goods_price;
    }

    public String getLuozuan_goods_number() {
        return luozuan_goods_number;
    }

    public void setLuozuan_goods_number(String luozuan_goods_number) {
        this.luozuan_goods_number = luozuan_goods_number;
    }

    public String getLuozuan_goods_name() {
        return luozuan_goods_name;
    }

    public void setLuozuan_goods_name(String luozuan_goods_name) {
        this.luozuan_goods_name = luozuan_goods_name;
    }

    public String getJietuoluozuan_material_name() {
        return jietuoluozuan_material_name;
    }

    public void setJietuoluozuan_material_name(String jietuoluozuan_material_name) {
        this.jietuoluozuan_material_name = jietuoluozuan_material_name;
    }

    public String getJietuoluozuan_shape_name() {
        return jietuoluozuan_shape_name;
    }

    public void setJietuoluozuan_shape_name(String jietuoluozuan_shape_name) {
        this.jietuoluozuan_shape_name = jietuoluozuan_shape_name;
    }

    public String getJietuoluozuan_weights_name() {
        return jietuoluozuan_weights_name;
    }

    public void setJietuoluozuan_weights_name(String jietuoluozuan_weights_name) {
        this.jietuoluozuan_weights_name = jietuoluozuan_weights_name;
    }
}
