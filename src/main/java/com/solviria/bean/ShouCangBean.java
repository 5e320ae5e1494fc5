/*
 * Models a response holding a status code, a message and a list of collected goods, using public
 * fields whose names match the keys in the sample below, so code reads them directly with no
 * accessors. Each list entry carries the collection record and a nested goods_attr object, which
 * groups product details, material, associated info and diamond shape info in further nested
 * classes. All leaf values are strings except a few typed Object, and nothing here converts them.
 */
package com.solviria.bean;

import java.util.List;

public class ShouCangBean {

    /**
     * ret : 200
     * data : [{"id":"8","uid":"63","agent_id":"1","goods_id":"1675","goods_type":"1","goods_conditions":"1","createtime":"1571813911","goods_name":"18K金 1983 PT950P09RWDG五镶77+7圆 总50.46g","goods_sn":"0","goods_price":"11149.12","goods_attrs":""}]
     * msg : 返回数据
     */

    public String ret;
    public String msg;
    /**
     * Stays null if never assigned, so check before iterating.
     */
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 8
         * uid : 63
         * agent_id : 1
         * goods_id : 1675
         * goods_type : 1
         * goods_conditions : 1
         * createtime : 1571813911
         * goods_name : 18K金 1983 PT950P09RWDG五镶77+7圆 总50.46g
         * goods_sn : 0
         * goods_price : 11149.12
         * goods_attrs :
         */

        public String id;
        public String uid;
        public String agent_id;
        public String goods_id;
        public String goods_type;
        public String goods_conditions;
        public String createtime;
        public String goods_name;
        public String goods_sn;
        /**
         * Text such as the sample "11149.12"; parse it with BigDecimal or Double before doing
         * arithmetic.
         */
        public String goods_price;
        public GoodsAttrBean goods_attr;
        /**
         * A nested static class, so it can be created without an outer DataBean instance.
         */
        public static class GoodsAttrBean {
            public String product_status;
            public String marketPrice;
            public String shape_name;
            public String thumb;
            public String trythumb;
            public String parent_type;
            public AssociateInfoBean associateInfo;
            public String symmetry;
            public String goods_sn;
            public String goods_number;
            public String gid;

            public LuoZuanBean luozuanInfo;
            /**
             * Typed Object, like naked_number, on_sale_time, product_store and design_number, so
             * its runtime type depends on whatever assigned it; check with instanceof before
             * casting.
             */
            public Object setting_time;

            public String sell_status;
            public String polish;
            public String update_time;
            public Object naked_number;
            public String agent_id;
            public String home_show;
            public String shop_agent_id;
            public String certificate_type;
            public String create_time;
            public String price;
            public String content;
            public String goods_price;
            public String certificate_number;

            public String color;
            public String weight;

            public String consignment_advantage;
            public String price_model;
            public MaterialBean deputystone;
            public String goods_series_id;
            public String clarity;
            public String activity_status;
            public String activity_price;
            public String parent_id;
            public String cut;
            public String oeval_num;
            public Object on_sale_time;
            public String valid_status;
            public String goods_type;
            public String goods_id;

            public String goods_name;
            public String category_id;

            public Object product_store;
            public String market_guide_price;
            public Object design_number;

            public static class AssociateInfoBean {
                public String gal_id;
                public String goods_info_id;
                public String material_name;
            }

            public static class LuoZuanBean {
                public String shape_name;
                public String shape;
                public String weights_name;
            }

            public static class MaterialBean {
                public String material_id;
                public String material_name;

            }
        }
    }
}
