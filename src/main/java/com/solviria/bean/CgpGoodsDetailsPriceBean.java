/*
 * Wraps a response carrying one price and one marketPrice, both kept as strings.
 */
package com.solviria.bean;

public class CgpGoodsDetailsPriceBean {

    public DataBean data;
    public String ret;
    public String msg;

    public static class DataBean {

        public String price;
        public String marketPrice;
    }
}
