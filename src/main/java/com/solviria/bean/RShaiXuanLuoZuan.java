/*
 * Describes one loose-diamond filter: its name, its type, and value, which holds the raw JSON text
 * of the filter's options. Callers parse value again into RShaiXuanLuoZuan2 items.
 */
package com.solviria.bean;

/**
 * 裸钻筛选项
 *
 * value 是可选值数组的 JSON 文本（RShaiXuanLuoZuan2）。
 */
public class RShaiXuanLuoZuan {
    private String name;
    private String type;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
