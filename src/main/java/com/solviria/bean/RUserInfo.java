/*
 * Holds the user profile as received. The names, contact details and avatar address are strings,
 * and sex alone is an int.
 */
package com.solviria.bean;

/**
 * 用户资料
 *
 * sex：0 男，1 女。
 */
public class RUserInfo {
    private String realname;
    /**
     * An int defaulting to 0, so a profile whose sex was never set reads as male.
     */
    private int sex;
    /**
     * The birthday stays as text in whatever format it arrives; nothing here parses it.
     */
    private String birthday;
    private String phone;
    private String email;
    private String userimage;  // 头像地址

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }
}
