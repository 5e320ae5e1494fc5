/*
 * Wraps a response whose data object holds two integer lists, data and data1, beside ret and msg
 * strings.
 */
package com.solviria.bean;

import java.util.List;

public class CgpGoodsDetailsHandBean {

    public DataBean data;
    public String ret;
    public String msg;

    public static class DataBean {
        public List<Integer> data;
        public List<Integer> data1;
    }
}
