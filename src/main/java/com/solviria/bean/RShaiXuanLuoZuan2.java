/*
 * Holds the text of one option offered by a loose-diamond filter.
 */
package com.solviria.bean;

/**
 * 裸钻筛选项的一个可选值
 */
public class RShaiXuanLuoZuan2 {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
