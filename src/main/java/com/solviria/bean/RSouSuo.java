/*
 * Holds the text of one popular search keyword.
 */
package com.solviria.bean;

/**
 * 搜索热门关键词
 */
public class RSouSuo {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
