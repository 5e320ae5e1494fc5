/*
 * Holds one news column, its id cid and its name catname, both kept as text exactly as set.
 */
package com.solviria.bean;

/**
 * 资讯栏目
 */
public class RConsultTitle {
    private String cid;
    private String catname;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }
}
