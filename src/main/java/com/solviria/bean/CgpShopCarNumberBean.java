/*
 * Wraps a response whose msg object carries num as a string, with untyped data.
 */
package com.solviria.bean;

import java.util.List;

public class CgpShopCarNumberBean {

    public MsgBean msg;
    public String ret;
    public List<?> data;

    public static class MsgBean {

        public String num;
    }
}
