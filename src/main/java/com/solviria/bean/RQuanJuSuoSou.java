/*
 * Wraps global search results; data keeps the goods array as raw JSON text for a second parse into
 * RShangPin.
 */
package com.solviria.bean;

/**
 * 全局搜索结果的外壳：data 是商品数组的 JSON 文本（RShangPin）
 */
public class RQuanJuSuoSou {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
