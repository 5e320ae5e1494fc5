/*
 * Holds five color settings for the top navigation bar and the bottom bar as strings read and
 * written through plain accessors. Nothing here parses or validates the color format, so whatever
 * text is set is returned unchanged.
 */
package com.solviria.bean;

//设置顶部返回颜色
public class RTopColor {
/*
nav_bgcolor	导航背景色
nav_colors	导航文字字色
ico_chose	图标变色
foot_bgcolor	底部图标颜色
foot_colors	底部文字色
*/
    private String nav_bgcolor;
    private String nav_colors;
    private String ico_chose;
    private String foot_bgcolor;
    private String foot_colors;

    /**
     * A field that is never set reads as null through its getter, so a caller needs its own
     * default color.
     */
    public String getNav_bgcolor() {
        return nav_bgcolor;
    }

    public void setNav_bgcolor(String nav_bgcolor) {
        this.nav_bgcolor = nav_bgcolor;
    }

    public String getNav_colors() {
        return nav_colors;
    }

    public void setNav_colors(String nav_colors) {
        this.nav_colors = nav_colors;
    }

    public String getIco_chose() {
        return ico_chose;
    }

    public void setIco_chose(String ico_chose) {
        this.ico_chose = ico_chose;
    }

    public String getFoot_bgcolor() {
        return foot_bgcolor;
    }

    public void setFoot_bgcolor(String foot_bgcolor) {
        this.foot_bgcolor = foot_bgcolor;
    }

    public String getFoot_colors() {
        return foot_colors;
    }

    public void setFoot_colors(String foot_colors) {
        this.foot_colors = foot_colors;
    }
}
