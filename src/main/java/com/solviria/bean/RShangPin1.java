/*
 * Wraps one page of a goods list; data holds the goods array as raw JSON text, which callers parse
 * again into RShangPin.
 */
package com.solviria.bean;

/**
 * 商品列表的分页外壳：data 是商品数组的 JSON 文本（RShangPin）
 */
public class RShangPin1 {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
