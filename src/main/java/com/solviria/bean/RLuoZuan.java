/*
 * Wraps one page of a diamond list: total stays as text, and list keeps the raw JSON array text,
 * which callers parse again into RLuoZuanXQ items.
 */
package com.solviria.bean;

/**
 * 裸钻列表：total 为总颗数，list 是裸钻数组的 JSON 文本（RLuoZuanXQ）
 */
public class RLuoZuan {
    private String total;
    private String list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }
}
