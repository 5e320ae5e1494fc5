/*
 * Holds the single share address returned by the server.
 */
package com.solviria.bean;

/**
 * 分享地址
 */
public class ShareUrl {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
