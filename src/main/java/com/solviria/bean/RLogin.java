/*
 * Carries one login result, the user id and the token, as plain strings that callers read after
 * parsing the data array.
 */
package com.solviria.bean;

/**
 * 登录结果：用户id与令牌（data 数组的一项）
 */
public class RLogin {
    private String uid;
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
