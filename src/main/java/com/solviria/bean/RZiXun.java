/*
 * Holds one news article summary: its id, title, time added and thumbnail, all as strings set from
 * parsed JSON.
 */
package com.solviria.bean;

/**
 * 资讯文章
 */
public class RZiXun {
    private String aid;
    private String title;
    /**
     * The time added stays as text and is not parsed here.
     */
    private String addtime;
    private String thumb;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
