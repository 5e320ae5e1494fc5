/*
 * Models a JSON response describing one goods item: ret and msg strings wrap a single DataBean,
 * whose scalar values are mostly strings and whose nested beans hold attributes, associated
 * records, images and similar items. Gson builds the tree by matching JSON keys to field names,
 * and @SerializedName covers the numeric keys that cannot be Java names. A key absent from the
 * JSON leaves its reference field null, a boolean false and a number zero, so every nested bean
 * and list needs a null check before use.
 */
package com.solviria.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CgpGoodsDetailsBean {

    /**
     * data stays null when the response lacks a data key or sends JSON null.
     */
    public DataBean data;
    public String ret;
    public String msg;

    public static class DataBean {

        public String goods_id;
        public String agent_id;
        public String goods_sn;
        public String goods_type;
        public String goods_name;
        public String goods_number;
        public String activity_price;
        public String activity_status;
        public String is_collection;
        public String is_try;


        public String goods_price;
        public String marketPrice;
        public String content;
        public String thumb;
        public String category_id;
        public String category_name;
        public String trythumb;
        public String price_model;
        public String user_is_validate_login_show_product;
        /**
         * attributes is an object with fixed keys 22 to 28 rather than a list, so Gson drops any
         * other key and leaves a missing one's field null.
         */
        public AttributesBean attributes;
        /**
         * Unlike the string flags beside it, such as is_try, is_show_hand is a Java boolean, so an
         * absent key reads as false.
         */
        public boolean is_show_hand;
        /**
         * hand and hand1 hold integers; Gson also accepts numeric strings such as "12" here, but a
         * non-numeric entry makes parsing throw.
         */
        public List<Integer> hand;
        public List<Integer> hand1;
        public List<AssociateLuozuanBean> associate_luozuan;
        public List<AssociateInfoBean> associate_info;
        public List<AssociateDeputystoneBean> associate_deputystone;
        public List<ImagesBean> images;
        /**
         * sd_list and sd_list1 share SdListBean for their entries.
         */
        public List<SdListBean> sd_list;
        public List<SdListBean> sd_list1;
        /**
         * similar_16, similar_18 and similar_19 are plain string lists, separate from the typed
         * similar list.
         */
        public List<String> similar_16;
        public List<String> similar_18;
        public List<SimilarBean> similar;//相似搜索
        public List<String> similar_19;

        /**
         * Each of the seven nested types declares the same twelve fields, so a change to one
         * attribute's shape has to be repeated in all of them.
         */
        public static class AttributesBean {

            /**
             * Maps the JSON key "22" onto _$22, since a Java identifier cannot start with a digit;
             * keys 23 to 28 below work the same way.
             */
            @SerializedName("22")
            public _$22Bean _$22;
            @SerializedName("23")
            public _$23Bean _$23;
            @SerializedName("24")
            public _$24Bean _$24;
            @SerializedName("25")
            public _$25Bean _$25;
            @SerializedName("26")
            public _$26Bean _$26;
            @SerializedName("27")
            public _$27Bean _$27;
            @SerializedName("28")
            public _$28Bean _$28;

            public static class _$22Bean {

                /**
                 * attr_value_id and attr_code are typed Object, so Gson yields a String, Double,
                 * Boolean, map, list or null depending on the JSON value, and readers must check
                 * the type before casting.
                 */
                public Object attr_value_id;
                public String goods_id;
                public String category_id;
                public String attr_id;
                public Object attr_code;
                public String attr_name;
                public String input_type;
                public String input_mode;
                public String attr_value;
                public String is_filter;
                public String goods_attr_id;
                public String attr_value_name;
            }

            public static class _$23Bean {

                public Object attr_value_id;
                public String goods_id;
                public String category_id;
                public String attr_id;
                public Object attr_code;
                public String attr_name;
                public String input_type;
                public String input_mode;
                public String attr_value;
                public String is_filter;
                public String goods_attr_id;
                public String attr_value_name;
            }

            public static class _$24Bean {

                public Object attr_value_id;
                public String goods_id;
                public String category_id;
                public String attr_id;
                public Object attr_code;
                public String attr_name;
                public String input_type;
                public String input_mode;
                public String attr_value;
                public String is_filter;
                public String goods_attr_id;
                public String attr_value_name;
            }

            public static class _$25Bean {

                public Object attr_value_id;
                public String goods_id;
                public String category_id;
                public String attr_id;
                public Object attr_code;
                public String attr_name;
                public String input_type;
                public String input_mode;
                public String attr_value;
                public String is_filter;
                public String goods_attr_id;
                public String attr_value_name;
            }

            public static class _$26Bean {

                public Object attr_value_id;
                public String goods_id;
                public String category_id;
                public String attr_id;
                public Object attr_code;
                public String attr_name;
                public String input_type;
                public String input_mode;
                public String attr_value;
                public String is_filter;
                public String goods_attr_id;
                public String attr_value_name;
            }

            public static class _$27Bean {

                public Object attr_value_id;
                public String goods_id;
                public String category_id;
                public String attr_id;
                public Object attr_code;
                public String attr_name;
                public String input_type;
                public String input_mode;
                public String attr_value;
                public String is_filter;
                public String goods_attr_id;
                public String attr_value_name;
            }

            public static class _$28Bean {

                public Object attr_value_id;
                public String goods_id;
                public String category_id;
                public String attr_id;
                public Object attr_code;
                public String attr_name;
                public String input_type;
                public String input_mode;
                public String attr_value;
                public String is_filter;
                public String goods_attr_id;
                public String attr_value_name;
            }
        }

        public static class AssociateLuozuanBean {

            public String agent_id;
            public String gal_id;
            public String zm_goods_id;
            public String goods_id;
            public String shape;
            public String shape_id;
            public String shape_name;
            public String material_id;
            /**
             * price is a float here, while CgpGoodsDetailsMaterialidBean.DataBean, with the same
             * field set, keeps price as a String; Gson turns numeric text like "1200.5" into the
             * float but throws on non-numeric text.
             */
            public float price;
            public String weights_name;
        }

        public static class AssociateInfoBean {

            public String goods_info_id;
            public String agent_id;
            public String zm_goods_id;
            public String goods_id;
            public String loss_name;
            public String material_id;
            public String gold_price;
            /**
             * basic_cost and fixed_price are floats, while gold_price stays a string and needs
             * parsing before arithmetic.
             */
            public float basic_cost;
            public float fixed_price;
            public String material_name;
            public String weights_name;
        }

        public static class AssociateDeputystoneBean {

            public String gad_id;
            public String goods_id;
            public String agent_id;
            public String deputystone_num;
            public String zm_goods_id;
            public String deputystone_name;
            /**
             * deputystone_price is a float but deputystone_num is a string, so combining them in
             * arithmetic needs deputystone_num parsed first.
             */
            public float deputystone_price;
        }

        /**
         * Each image entry keeps small_path and big_path as separate strings, either of which is
         * null if its key is absent.
         */
        public static class ImagesBean {

            public String agent_id;
            public String images_id;
            public String zm_goods_id;
            public String goods_id;
            public String small_path;
            public String big_path;
            public String create_time;
        }

        public static class SdListBean {

            public String agent_id;
            public String images_path;
            public String sd_id;
        }

        /**
         * activity_status is an Object here but a String in DataBean, so the same key is read with
         * different types in the two places.
         */
        public static class SimilarBean {

            public String zm_goods_id;
            public String goods_id;
            public String agent_id;
            public String sku_sn;
            /**
             * attributes here is a raw string, unlike DataBean.attributes, which Gson parses into
             * AttributesBean.
             */
            public String attributes;
            public String goods_price;
            public String marketPrice;
            public String activity_price;
            /**
             * unforgecode, home_show and setting_time are Object fields and may arrive as any JSON
             * value.
             */
            public Object unforgecode;
            public String goods_number;
            public Object home_show;
            public Object setting_time;
            public Object activity_status;
            public String sku_id;
            public String attrs;
        }
    }
}
