/*
 * Carries a single token string with a plain getter and setter.
 */
package com.solviria.bean;

/**
 * 修改密码后服务器发回的新令牌（data 数组的一项）
 */
public class NewToken {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
