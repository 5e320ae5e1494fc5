/*
 * Models a JSON response that Gson parses into nested public fields; like AddShopcarBean and
 * CgpShopCarNumberBean, the payload sits under msg as an object while data is an untyped list.
 * MsgBean gathers a product group with totals and entries, one user address, one LinePayMode
 * record, and lists of pay and delivery modes. Each product entry nests goods_attrs with
 * associate, luozuan and deputystone records. A key absent from the JSON leaves objects null and
 * numbers zero, so each level needs a null check before use.
 */
package com.solviria.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CgpSubmitOrderBean {

    public MsgBean msg;
    public String ret;
    public List<?> data;

    public static class MsgBean {

        /**
         * count is a float here, whereas CgpShopCarBean keeps its counts as ints, and total is a
         * String beside the float total_weight.
         */
        public float count;
        public ProductBean product;
        public UserAddressBean user_address;
        /**
         * LinePayMode holds a single record, while the pay and delivery modes below arrive as
         * lists.
         */
        public LinePayModeBean LinePayMode;
        public String user_is_validate_login_show_product;
        public String total;
        public float total_weight;
        public List<UserPayModeBean> user_pay_mode;
        public List<UserDeliveryModeBean> user_delivery_mode;

        public static class ProductBean {

            /**
             * count, pp_total and total are floats, so whole numbers and fractions both parse.
             */
            public float count;
            public float pp_total;
            public float total;
            public List<DataBean> data;

            public static class DataBean {

                public String id;
                public String goods_cart_id;
                public String goods_id;
                public Object sku_sn;
                public String goods_number;
                public String goods_type;
                public String goods_attr;
                /**
                 * pp_luozuan maps to a bean whose only field is stopgap_id, so Gson drops any
                 * other key inside it.
                 */
                public PpLuozuanBean pp_luozuan;
                /**
                 * pp_luozuan_count is a float here but an int in CgpShopCarBean, so a value like
                 * 2.5 parses here and fails there.
                 */
                public float pp_luozuan_count;
                public String pp_luozuan_weight;
                public String uid;
                public String agent_id;
                public String session;
                public GoodsAttrsBean goods_attrs;
                public String goods_sn;

                public static class PpLuozuanBean {

                    public Object stopgap_id;
                }

                public static class GoodsAttrsBean {

                    public AssociateInfoBean associateInfo;
                    public String category_id;
                    public String zm_goods_id;
                    public String agent_id;
                    public Object activity_status;
                    public Object on_sale_time;
                    public String goods_id;
                    public String goods_sn;
                    public Object home_show;
                    public LuozuanInfoBean luozuanInfo;
                    public String word;
                    public String word1;
                    public String product_status;
                    public String goods_type;
                    public String price_model;
                    public String sell_status;
                    public String consignment_advantage;
                    public String userdiscount;
                    public String update_time;
                    public String activity_price;
                    public String goods_price2;
                    public Object agent_consignment_advantage;
                    public String caigou_price;
                    public String content;
                    public String create_time;
                    /**
                     * deputystone is a typed DeputystoneBean here but an Object in CgpShopCarBean,
                     * where the same JSON object comes back as a generic map.
                     */
                    public DeputystoneBean deputystone;
                    public Object design_number;
                    public String goods_name;
                    public String goods_number;
                    public String goods_price;
                    public String goods_series_id;
                    /**
                     * hand and hand1 are single strings here, unlike the integer lists of the same
                     * names in CgpGoodsDetailsBean.
                     */
                    public String hand;
                    public String hand1;
                    public String marketPrice;
                    public String market_guide_price;
                    /**
                     * naked_number, product_store, sd_images and sd_images1 are Object, so each
                     * may hold any JSON value or null.
                     */
                    public Object naked_number;
                    public String oeval_num;
                    public String parent_id;
                    public String parent_type;
                    public Object product_store;
                    public Object sd_images;
                    public Object sd_images1;
                    public Object setting_time;
                    public String shop_agent_id;
                    public String thumb;
                    public String trythumb;
                    public String valid_status;

                    public static class DeputystoneBean {

                        public String agent_id;
                        public String deputystone_name;
                        public String deputystone_num;
                        public float deputystone_price;
                        public String gad_id;
                        public String goods_id;
                        public String zm_goods_id;
                    }

                    public static class AssociateInfoBean {

                        public String loss_name;
                        public String goods_id;
                        public String zm_goods_id;
                        public String agent_id;
                        public String material_id;
                        /**
                         * basic_cost and fixed_price are floats, as in CgpGoodsDetailsBean, while
                         * CgpShopCarBean keeps them as strings.
                         */
                        public float basic_cost;
                        public String material_name;
                        public String goods_info_id;
                        public String weights_name;
                        public float fixed_price;
                        public String gold_price;
                    }

                    public static class LuozuanInfoBean {

                        public String gal_id;
                        public String material_id;
                        public String zm_goods_id;
                        public String agent_id;
                        /**
                         * price is a float here, matching CgpGoodsDetailsBean and differing from
                         * the String price in CgpShopCarBean.
                         */
                        public float price;
                        public String shape;
                        public String goods_id;
                        public String shape_id;
                        public String shape_name;
                        public String weights_name;
                    }
                }
            }
        }

        public static class UserAddressBean {

            public String address_id;
            public String address;
            public String name;
            public String phone;
            @SerializedName("0")
            public String _$0;
            @SerializedName("1")
            public String _$1;
            @SerializedName("2")
            public String _$2;
            @SerializedName("3")
            public String _$3;
        }

        public static class LinePayModeBean {

            public String id;
            public String agent_id;
            public String atype;
            public String aname;
            public String abank;
            public String tback;
            public Object utime;
            public String ctime;
        }

        public static class UserPayModeBean {

            public String mode_id;
            public String agent_id;
            public String mode_name;
            public String mode_config;
            public String mode_note;
        }

        /**
         * Delivery modes add mode_time, mode_expressp and mode_safep to the mode_id, agent_id,
         * mode_name and mode_note shared with pay modes.
         */
        public static class UserDeliveryModeBean {

            public String mode_id;
            public String agent_id;
            public String mode_name;
            public String mode_time;
            public String mode_expressp;
            public String mode_safep;
            public String mode_note;
        }
    }
}
