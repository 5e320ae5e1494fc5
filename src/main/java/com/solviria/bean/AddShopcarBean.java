/*
 * Holds a response of ret status, an msg object with info, num and url, and untyped data.
 */
package com.solviria.bean;

import java.util.List;

public class AddShopcarBean {

    public MsgBean msg;
    public String ret;
    public List<?> data;

    public static class MsgBean {

        public String info;
        public int num;
        public String url;
    }
}
