/*
 * Holds one home-page recommendation slot: its menu name and its position id. Both are plain
 * strings with no defaults, so unset fields read as null.
 */
package com.solviria.bean;

/**
 * 首页推荐位（菜单）：名称与推荐位id
 */
public class RRecomment {
    private String name;
    private String position_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }
}
