/*
 * Holds one product sub-category parsed from the server: its category id, display name and image.
 * The class offers plain getters and setters with no checks or defaults, so any field that is
 * never set reads as null.
 */
package com.solviria.bean;

/**
 * 产品子分类（RChanPing.sub 的一项）：分类id、名称与图片
 */
public class RChanPing2 {
    private String category_id;
    private String name_alias;
    private String cimg;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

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
}
