/*
 * Holds the locally stored login user. One constructor fills only the name; the other fills all
 * four fields.
 */
package com.solviria.bean;

/**
 * 本地保存的登录用户（数据库 user 表的一行）
 *
 * pwd 在库里是加密后的文本；uid 与 token 为空表示已退出登录。getter 从不返回 null。
 */
public class UserBean {
    private String name;
    private String pwd;
    private String uid;
    private String token;

    public UserBean(String name) {
        this.name = name;
    }

    public UserBean(String name, String pwd, String uid, String token) {
        this.name = name;
        this.pwd = pwd;
        this.uid = uid;
        this.token = token;
    }

    /**
     * Null maps to an empty string, so callers test for emptiness rather than null; all four
     * getters follow this rule.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public String getPwd() {
        return pwd == null ? "" : pwd;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public String getToken() {
        return token == null ? "" : token;
    }
}
