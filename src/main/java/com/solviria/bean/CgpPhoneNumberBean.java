/*
 * Wraps a response whose data object holds six string settings, including site_contac, logo,
 * version and appname.
 */
package com.solviria.bean;

public class CgpPhoneNumberBean {

    public DataBean data;
    public String ret;
    public String msg;

    public static class DataBean {

        public String huilv;
        public String site_contac;
        public String logo;
        public String version;
        public String appname;
        public String userlogincheck;
    }
}
