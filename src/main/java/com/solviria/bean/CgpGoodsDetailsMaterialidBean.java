/*
 * Wraps a response whose data object nests a second list also named data, so reaching an entry
 * takes response.data.data.get(i).
 */
package com.solviria.bean;

import java.util.List;

public class CgpGoodsDetailsMaterialidBean {

    public DataBeanX data;
    public String ret;
    public String msg;

    public static class DataBeanX {
        public List<DataBean> data;

        public static class DataBean {

            public String agent_id;
            public String gal_id;
            public String zm_goods_id;
            public String goods_id;
            public String shape;
            public String shape_id;
            public String shape_name;
            public String material_id;
            /**
             * price is a String here, so numeric use needs parsing first.
             */
            public String price;
            public String weights_name;
        }
    }
}
