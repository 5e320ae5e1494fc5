/*
 * A category row holding its sub-categories as unparsed JSON text, so readers must decode sub
 * themselves.
 */
package com.solviria.bean;

/**
 * 产品分类
 *
 * sub 是子分类数组的 JSON 文本（RChanPing2）。
 */
public class RChanPing {
    private String name_alias;
    private String cimg;
    /**
     * Null when unset; check for null or empty before parsing.
     */
    private String sub;

    public String getName_alias() {
        return name_alias;
    }

    public void setName_alias(String name_alias) {
        this.name_alias = name_alias;
    }

    public String getCimg() {
        return cimg;
    }

    public void setCimg(String cimg) {
        this.cimg = cimg;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }
}
