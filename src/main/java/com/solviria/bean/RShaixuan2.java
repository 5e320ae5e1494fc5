/*
 * Holds one selectable goods attribute value: its display name, the id of the attribute it belongs
 * to, and its value code. All three are plain strings with no defaults.
 */
package com.solviria.bean;

/**
 * 商品筛选属性值
 */
public class RShaixuan2 {
    private String attr_value_name;  // 属性值名称
    private String attr_id;  // 属性id
    private String attr_code;  // 属性值编码

    public String getAttr_value_name() {
        return attr_value_name;
    }

    public void setAttr_value_name(String attr_value_name) {
        this.attr_value_name = attr_value_name;
    }

    public String getAttr_id() {
        return attr_id;
    }

    public void setAttr_id(String attr_id) {
        this.attr_id = attr_id;
    }

    public String getAttr_code() {
        return attr_code;
    }

    public void setAttr_code(String attr_code) {
        this.attr_code = attr_code;
    }
}
