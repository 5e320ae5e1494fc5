/*
 * Models a cart response that Gson parses into nested public fields under data. DataBeanX splits
 * entries into two groups, product and luozuan, each with its own count and data list, beside an
 * overall count and total_weight. A product entry can embed pp_luozuan, an object whose one mapped
 * key "0" holds a PpLuozuanData, and goods_attrs, which nests SKU, associate and luozuan records.
 * A key absent from the JSON leaves objects null and numbers zero, so each level needs a null
 * check before descending.
 */
package com.solviria.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CgpShopCarBean {

    public DataBeanX data;
    public String ret;
    public String msg;

    public static class DataBeanX {

        public String user_is_validate_login_show_product;
        /**
         * This count and the counts inside product and luozuan are separate ints read from JSON;
         * nothing here ties the top-level value to their sum.
         */
        public int count;
        public ProductBean product;
        public LuozuanBean luozuan;
        /**
         * total_weight is a float, while each product entry's pp_luozuan_weight is a String, so
         * summing them needs parsing.
         */
        public float total_weight;

        public static class ProductBean {
            /**
             * count is read independently of data, so it may differ from data.size(); index the
             * list by its own size.
             */
            public int count;
            public List<DataBean> data;

            public static class DataBean {

                public String id;
                /**
                 * pp_luozuan is an object, not a list: only its key "0" is mapped, so Gson ignores
                 * further keys such as "1" and leaves ppLuozuanData null when "0" is absent.
                 */
                public PpLuozuanBean pp_luozuan;
                /**
                 * pp_luozuan_count is an int, so a JSON decimal such as 2.5 makes Gson throw,
                 * while pp_luozuan_totalprice is a float and accepts it.
                 */
                public int pp_luozuan_count;
                public float pp_luozuan_totalprice;
                public String session;
                public String uid;
                public String goods_cart_id;
                public String agent_id;
                public String goods_id;
                public String goods_number;
                public String goods_type;
                public String goods_sn;
                public String goods_attr;
                public String sku_sn;
                /**
                 * Resolves to the GoodsAttrsBean declared directly in DataBean; the same-named
                 * class inside PpLuozuanData is not in scope at this level.
                 */
                public GoodsAttrsBean goods_attrs;
                public String pp_luozuan_weight;

                public static class PpLuozuanBean {
                    /**
                     * Maps the JSON key "0", which cannot be a Java identifier, onto
                     * ppLuozuanData.
                     */
                    @SerializedName("0")
                    public PpLuozuanData ppLuozuanData;

                    public static class PpLuozuanData {

                        public String id;
                        public String uid;
                        public String agent_id;
                        public String goods_id;
                        public String goods_sn;
                        public String goods_type;
                        /**
                         * Inside PpLuozuanData this name resolves to its own nested
                         * GoodsAttrsBean, which shadows DataBean.GoodsAttrsBean, so the two
                         * goods_attrs fields have different shapes.
                         */
                        public GoodsAttrsBean goods_attrs;

                        /**
                         * Every field here is a String, including weight and price, so numeric
                         * comparisons need explicit parsing.
                         */
                        public static class GoodsAttrsBean {

                            public String location;
                            public String certificate_number;
                            public String certificate_type;
                            public String clarity;
                            public String cut;
                            public String polish;
                            public String symmetry;
                            public String weight;
                            public String shape_name;
                            public String color;
                            public String shape;
                            public String price;
                            public String goods_number;
                            public String agent_id;
                            public String goods_name;
                            public String tid;
                            public String type;
                        }
                    }
                }

                public static class GoodsAttrsBean {

                    public String zm_goods_id;
                    public String agent_id;
                    public String category_id;
                    public String parent_id;
                    public String parent_type;
                    public String goods_sn;
                    public String goods_type;
                    public String price_model;
                    public String product_status;
                    public String goods_price;
                    public String marketPrice;
                    public String activity_price;
                    public String sell_status;
                    public String consignment_advantage;
                    /**
                     * activity_status, deputystone, home_show, on_sale_time and setting_time are
                     * Object, so Gson may return a String, Double, Boolean, map, list or null for
                     * each.
                     */
                    public Object activity_status;
                    /**
                     * associateInfo holds a single object whose fields are all strings, unlike
                     * CgpGoodsDetailsBean's AssociateInfoBean, which types basic_cost and
                     * fixed_price as floats.
                     */
                    public AssociateBean associateInfo;
                    public String content;
                    public String create_time;
                    public Object deputystone;
                    public String goods_id;
                    public String goods_name;
                    public String goods_number;
                    public String goods_price2;
                    public String goods_series_id;
                    /**
                     * goods_sku is one object, not a list, so each entry holds a single SKU
                     * record.
                     */
                    public GoodsSkuBean goods_sku;
                    public Object home_show;
                    /**
                     * luozuanInfo uses AssociateLuozuanBean, whose price is a String, unlike the
                     * float price in CgpGoodsDetailsBean's bean of the same name.
                     */
                    public AssociateLuozuanBean luozuanInfo;
                    public String oeval_num;
                    public Object on_sale_time;
                    public Object setting_time;
                    public String shop_agent_id;
                    public String thumb;
                    public String trythumb;
                    public String update_time;
                    public String valid_status;

                    public static class GoodsSkuBean {

                        public String activity_price;
                        public Object activity_status;
                        public Object agent_consignment_advantage;
                        public String agent_id;
                        public String attributes;
                        public String caigou_price;
                        public String consignment_advantage;
                        public String goods_id;
                        public String goods_number;
                        public String goods_price;
                        public String goods_type;
                        public Object home_show;
                        public String marketPrice;
                        public Object setting_time;
                        public String sku_id;
                        public String sku_sn;
                        /**
                         * userdiscount and the other Object fields here carry whatever JSON value
                         * arrives, so check the type before casting.
                         */
                        public Object userdiscount;
                        public String zm_goods_id;
                    }

                    public static class AssociateLuozuanBean {

                        public String agent_id;
                        public String gal_id;
                        public String goods_id;
                        public String material_id;
                        public String price;
                        public String shape;
                        public String shape_id;
                        public String shape_name;
                        public String weights_name;
                        public String zm_goods_id;
                    }

                    public static class AssociateBean {

                        public String agent_id;
                        public String basic_cost;
                        public String fixed_price;
                        public String gold_price;
                        public String goods_id;
                        public String goods_info_id;
                        public String loss_name;
                        public String material_id;
                        public String material_name;
                        public String weights_name;
                        public String zm_goods_id;
                    }
                }
            }
        }

        /**
         * LuozuanBean is a second group beside product, with its own int count, a float weight and
         * entries of a different shape.
         */
        public static class LuozuanBean {

            public int count;
            public float weight;
            public List<DataBean> data;

            public static class DataBean {

                public String status;
                public String uid;
                public String agent_id;
                /**
                 * matched and sku_sn are Object here, while sku_sn is a String in product entries,
                 * so the same key is typed differently in the two groups.
                 */
                public Object matched;
                public String goods_number;
                public String id;
                public String session;
                public String goods_cart_id;
                public String goods_id;
                public String goods_type;
                public String goods_sn;
                public String goods_attr;
                public Object sku_sn;
                /**
                 * Refers to LuozuanBean.DataBean.GoodsAttrsBean, a third class of that name with a
                 * field set unlike the two in ProductBean.
                 */
                public GoodsAttrsBean goods_attrs;

                public static class GoodsAttrsBean {

                    public String gid;
                    public String supply_id;
                    public String belongs_id;
                    public String color;
                    public String clarity;
                    public String cut;
                    public String milk;
                    public String polish;
                    public String symmetry;
                    public String fluor;
                    public String intensity;
                    public String certificate_type;
                    public String certificate_number;
                    public String meikadanjia;
                    public String dia_size;
                    public String dia_discount;
                    public String dia_table;
                    public String dia_depth;
                    public String imageurl;
                    public String videourl;
                    public String zm_gid;
                    public String agent_id;
                    /**
                     * xiaoshou_price, cur_price, caigou_price, dia_global_price and price are all
                     * Strings here and need parsing before arithmetic.
                     */
                    public String xiaoshou_price;
                    public String quxiang;
                    public String shape;
                    public String cur_price;
                    public String supply_gid;

                    public String coffee;
                    public String goods_name;
                    public String biaoji_time;
                    public String shape_name;
                    public String weight;
                    public String caigou_price;
                    public String dia_global_price;
                    public String location;
                    public String luozuan_type;
                    /**
                     * userdiscount is the only Object field in this class, so it may hold any JSON
                     * value.
                     */
                    public Object userdiscount;
                    public String goods_number;
                    public String price;
                    public String tid;
                    public String type;
                }
            }
        }
    }
}
