/*
 * Part of the shop server's stand-in (see ShopServer): the endpoints of goods details, cart and orders.
 * A cart is a JSONArray of rows {id, goods_id, goods_type ("0" diamond, "3" finished goods, "4"
 * mounting), goods_sn, sku_sn, goods_number, price, marketPrice, goods_name, thumb, goods_attr (the
 * catalogue entry and the chosen options), matched (a diamond's row: the cart id of the mounting it
 * is matched to)}: the account's cart, or a guest's in state "cart:"+AndroidSession. Favourites are
 * the account's rows {id, goods_id, goods_type, goods_name, goods_sn, goods_price, thumb, createtime,
 * goods_attr}.
 */
package com.solviria.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

import static com.solviria.server.ShopServer.ok;
import static com.solviria.server.ShopServer.ret;

final class CartRoutes {

    private static final String[] OPTIONS = {"material_id", "luozuan_id", "diamondId", "materialId", "deputystoneId",
            "deputystone_id", "hand", "hand1", "word", "word1", "sd_id", "sd_id1"};

    private CartRoutes() {
    }

    /** The cart of the request's user, a guest's by AndroidSession without uid, null when uid/token don't match. */
    static JSONArray cartOf(ShopServer s, Request r) {
        ShopServer.Account a = s.auth(r);
        if (a != null) return a.cart;
        if (!r.param("uid", "").isEmpty()) return null;
        return (JSONArray) s.state.computeIfAbsent("cart:" + r.param("AndroidSession", ""), k -> new JSONArray());
    }

    /** The catalogue's goods (goods_id) or, for goods_type "0" or "1", diamond (gid); null when none. */
    static JSONObject findGoods(ShopServer s, String goodsId, String goodsType) {
        boolean diamond = "0".equals(goodsType) || "1".equals(goodsType);
        for (Object o : s.list(diamond ? "diamonds" : "goods")) {
            JSONObject g = (JSONObject) o;
            if (g.getString(diamond ? "gid" : "goods_id").equals(goodsId)) return g;
        }
        return null;
    }

    /** A new cart row for the goods or diamond with the options the request carries (sku_sn, material, hand…). */
    static JSONObject cartRow(ShopServer s, Request r, JSONObject g) {
        JSONObject row = favourite(s, r, g);
        row.put("goods_number", "1");
        row.put("price", row.remove("goods_price"));
        return row;
    }

    /** A favourite row (see the top) for the goods or diamond with the request's options. */
    static JSONObject favourite(ShopServer s, Request r, JSONObject g) {
        boolean diamond = g.containsKey("gid");
        JSONObject attr = new JSONObject(true), row = new JSONObject(true);
        for (String k : g.keySet()) if (!(g.get(k) instanceof JSONArray || g.get(k) instanceof JSONObject)) attr.put(k, g.get(k));
        for (String k : OPTIONS) if (r.param(k) != null) attr.put(k, r.param(k));
        row.put("id", String.valueOf(s.nextId()));
        row.put("goods_id", diamond ? g.getString("gid") : g.getString("goods_id"));
        row.put("goods_type", diamond ? "0" : g.getString("goods_type"));
        row.put("goods_sn", g.getString("goods_sn"));
        row.put("goods_name", g.getString("goods_name"));
        row.put("thumb", diamond ? g.getString("imageurl") : g.getString("thumb"));
        String price = diamond ? g.getString("price") : g.getString("goods_price"), market = g.getString("marketPrice");
        if (!diamond) {
            JSONObject sku = sku(g, r.param("sku_sn")), m = material(g, r.param("materialId", r.param("material_id")));
            if (sku != null) {
                attr.put("sku_sn", sku.getString("sku_sn"));
                m = material(g, sku.getString("material_id"));
                if (sku.getString("hand") != null) attr.put("hand", sku.getString("hand"));
                price = unitPrice(sku);
            } else if (m != null) {
                price = money(Double.parseDouble(m.getString("price")) + luozuanPrice(g, r.param("diamondId", r.param("luozuan_id"))));
            }
            if (m != null) {
                attr.put("material_id", m.getString("material_id"));
                attr.put("material_name", m.getString("material_name"));
                attr.put("weights_name", m.getString("weights_name"));
                market = m.getString("marketPrice");
            }
            row.put("sku_sn", attr.getString("sku_sn"));
        }
        row.put("goods_price", price);
        row.put("marketPrice", market);
        row.put("createtime", String.valueOf(System.currentTimeMillis() / 1000));
        row.put("goods_attr", attr);
        return row;
    }

    /** The finished goods' SKUs: one per material and hand size (the "similar" list of the details). */
    static JSONArray skus(JSONObject g) {
        JSONArray out = new JSONArray();
        JSONArray hands = g.getJSONArray("hand");
        for (Object o : g.getJSONArray("materials")) {
            JSONObject m = (JSONObject) o;
            for (int i = 0; i < Math.max(1, hands.size()); i++) {
                String hand = hands.isEmpty() ? null : hands.getString(i);
                JSONObject k = new JSONObject(true);
                k.put("goods_id", g.getString("goods_id"));
                k.put("sku_sn", g.getString("goods_sn") + "-" + m.getString("material_id") + (hand == null ? "" : "-" + hand));
                k.put("sku_id", k.getString("sku_sn"));
                k.put("material_id", m.getString("material_id"));
                k.put("hand", hand);
                k.put("attrs", m.getString("material_name") + m.getString("weights_name") + (hand == null ? "" : hand));
                k.put("attributes", k.getString("attrs"));
                k.put("goods_price", m.getString("price"));
                k.put("marketPrice", m.getString("marketPrice"));
                boolean active = "1".equals(g.getString("activity_status"));
                k.put("activity_status", active ? "1" : null);
                k.put("activity_price", active ? money(Double.parseDouble(m.getString("price"))
                        - Double.parseDouble(g.getString("goods_price")) + Double.parseDouble(g.getString("activity_price"))) : "0");
                k.put("goods_number", g.getString("goods_number"));
                out.add(k);
            }
        }
        return out;
    }

    static JSONObject sku(JSONObject g, String skuSn) {
        if (skuSn == null || !"3".equals(g.getString("goods_type"))) return null;
        for (Object o : skus(g)) if (((JSONObject) o).getString("sku_sn").equals(skuSn)) return (JSONObject) o;
        return null;
    }

    static String unitPrice(JSONObject sku) {
        return sku.getString("activity_status") != null ? sku.getString("activity_price") : sku.getString("goods_price");
    }

    static JSONObject material(JSONObject g, String materialId) {
        for (Object o : g.getJSONArray("materials")) {
            if (((JSONObject) o).getString("material_id").equals(materialId)) return (JSONObject) o;
        }
        return null;
    }

    static double luozuanPrice(JSONObject g, String galId) {
        JSONArray l = g.getJSONArray("associate_luozuan");
        for (int i = 0; l != null && i < l.size(); i++) {
            if (l.getJSONObject(i).getString("gal_id").equals(galId)) return l.getJSONObject(i).getDoubleValue("price");
        }
        return 0;
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    static List<String> ids(String commaList) {
        return Arrays.asList(commaList == null ? new String[0] : commaList.split(","));
    }

    /** The add-to-cart and cart-count answers' msg object {info, num, url}. */
    static JSONObject cartMsg(String info, JSONArray cart, String url) {
        JSONObject m = new JSONObject(true);
        if (info != null) m.put("info", info);
        m.put("num", info == null ? String.valueOf(cart.size()) : (Object) cart.size());
        if (url != null) m.put("url", url);
        return ret(100, null, new JSONArray()).fluentPut("msg", m);
    }

    static void register(ShopServer s) {
        // type (1 diamond, 3 finished goods with sku_sn, 4 mounting with materialId/diamondId…), goodId → the row's id in msg.url.
        s.route("/Cart/addCart", r -> {
            JSONArray cart = cartOf(s, r);
            if (cart == null) return ShopServer.expired();
            JSONObject g = findGoods(s, r.param("goodId", ""), r.param("type", ""));
            if (g == null) return ret(201, null, new JSONArray()).fluentPut("msg", new JSONObject().fluentPut("info", "该商品不存在"));
            JSONObject row = cartRow(s, r, g);
            // A mounting, or a buy now (tips 2: the order takes this row alone), is a row of its own.
            for (Object o : cart) {
                JSONObject c = (JSONObject) o;
                if ("4".equals(row.getString("goods_type")) || "2".equals(r.param("tips")) || !c.getString("goods_id").equals(row.getString("goods_id"))
                        || !c.getString("goods_type").equals(row.getString("goods_type"))
                        || (c.getString("sku_sn") != null && !c.getString("sku_sn").equals(row.getString("sku_sn")))) continue;
                if ("0".equals(c.getString("goods_type"))) return cartMsg("该钻石已在购物车", cart, c.getString("id"));
                c.put("goods_number", String.valueOf(c.getIntValue("goods_number") + 1));
                return cartMsg("加入购物车成功", cart, c.getString("id"));
            }
            cart.add(row);
            return cartMsg("加入购物车成功", cart, row.getString("id"));
        });
        s.route("/Cart/GetCartNumber", r -> {
            JSONArray cart = cartOf(s, r);
            return cart == null ? ShopServer.expired() : cartMsg(null, cart, null);
        });
        // goods_type, goods_id and the chosen options (sku_sn, material_id, luozuan_id, hand, word…).
        s.route("/Collection/add", r -> {
            ShopServer.Account a = s.auth(r);
            if (a == null) return ShopServer.expired();
            JSONObject g = findGoods(s, r.param("goods_id", ""), r.param("goods_type", ""));
            if (g == null) return ret(201, "该商品不存在");
            if (favouriteOf(a, r.param("goods_id"), r.param("goods_type")) == null) a.favourites.add(favourite(s, r, g));
            return ret(100, "收藏成功！");
        });
        // goods_id (comma list, with goods_type) or id (comma list of favourite ids).
        s.route("/Collection/cancel", r -> {
            ShopServer.Account a = s.auth(r);
            if (a == null) return ShopServer.expired();
            List<String> goods = ids(r.param("goods_id")), ids = ids(r.param("id"));
            String type = r.param("goods_type");
            a.favourites.removeIf(o -> ids.contains(((JSONObject) o).getString("id")) || goods.contains(((JSONObject) o).getString("goods_id"))
                    && (type == null || type.equals(((JSONObject) o).getString("goods_type"))));
            return ret(100, "取消收藏成功!");
        });
        registerMore(s);
    }

    /** The goods details (CgpGoodsDetailsBean.DataBean) of a catalogue goods for the request's user. */
    static JSONObject details(ShopServer s, Request r, JSONObject g) {
        ShopServer.Account a = s.auth(r);
        JSONObject d = (JSONObject) g.clone(), attributes = new JSONObject(true);
        String id = g.getString("goods_id"), type = g.getString("goods_type");
        d.put("activity_status", "1".equals(g.getString("activity_status")) ? "1" : null);
        d.put("is_collection", a != null && favouriteOf(a, id, type) != null ? "1" : "0");
        d.put("user_is_validate_login_show_product", validate(a));
        d.put("price_model", g.getString("price_model") != null ? g.getString("price_model") : "0");
        d.put("category_name", g.getString("category_name") != null ? g.getString("category_name") : categoryName(s.list("categories"), g.getString("category_id")));
        for (Object o : s.list("attributes")) {
            JSONObject at = (JSONObject) o;
            String code = g.getJSONObject("attrs").getString(at.getString("attr_id"));
            for (Object v : at.getJSONArray("values")) {
                if (!((JSONObject) v).getString("attr_code").equals(code)) continue;
                JSONObject b = new JSONObject(true);
                b.put("attr_id", at.getString("attr_id"));
                b.put("attr_name", at.getString("attr_name"));
                b.put("attr_code", code);
                b.put("attr_value", ((JSONObject) v).getString("attr_value_name"));
                b.put("attr_value_name", ((JSONObject) v).getString("attr_value_name"));
                attributes.put(at.getString("attr_id"), b);
            }
        }
        d.put("attributes", attributes);
        d.put("is_show_hand", !g.getJSONArray("hand").isEmpty());
        JSONArray images = new JSONArray(), info = new JSONArray();
        for (Object o : g.getJSONArray("images")) images.add(new JSONObject(true).fluentPut("big_path", o).fluentPut("small_path", o));
        for (Object o : g.getJSONArray("materials")) {
            JSONObject m = (JSONObject) ((JSONObject) o).clone();
            info.add(m.fluentPut("goods_info_id", m.getString("material_id")).fluentPut("goods_id", id).fluentPut("basic_cost", m.getString("price")));
        }
        d.put("images", images);
        d.put("associate_info", info);
        if (!d.containsKey("associate_luozuan")) d.put("associate_luozuan", new JSONArray());
        d.put("associate_deputystone", new JSONArray());
        if (!d.containsKey("sd_list")) d.put("sd_list", new JSONArray());
        if ("3".equals(type)) {
            JSONArray skus = skus(g), m16 = new JSONArray(), m18 = new JSONArray(), m19 = new JSONArray();
            for (Object o : g.getJSONArray("materials")) {
                if (!m16.contains(((JSONObject) o).getString("material_name"))) m16.add(((JSONObject) o).getString("material_name"));
                if (!m18.contains(((JSONObject) o).getString("weights_name"))) m18.add(((JSONObject) o).getString("weights_name"));
            }
            for (Object h : g.getJSONArray("hand")) m19.add(String.valueOf(h));
            d.put("similar", skus);
            d.put("similar_16", m16);
            d.put("similar_18", m18);
            d.put("similar_19", m19);
        }
        return d;
    }

    static String categoryName(JSONArray categories, String id) {
        for (int i = 0; categories != null && i < categories.size(); i++) {
            JSONObject c = categories.getJSONObject(i);
            String n = c.getString("category_id").equals(id) ? c.getString("name_alias") : categoryName(c.getJSONArray("sub"), id);
            if (n != null) return n;
        }
        return null;
    }

    /** The approval flag: "1" when the account's orders need the shop's approval (profile key of the same name). */
    static String validate(ShopServer.Account a) {
        return a == null ? "0" : a.profile.getString("user_is_validate_login_show_product") != null
                ? a.profile.getString("user_is_validate_login_show_product") : "0";
    }

    static JSONObject luozuan(JSONObject g, String galId) {
        JSONArray l = g.getJSONArray("associate_luozuan");
        for (int i = 0; l != null && i < l.size(); i++) {
            if (l.getJSONObject(i).getString("gal_id").equals(galId)) return l.getJSONObject(i);
        }
        return l == null || l.isEmpty() ? new JSONObject() : l.getJSONObject(0);
    }

    /** A cart row as the cart and order answers show it (CgpShopCarBean's product or luozuan rows). */
    static JSONObject shown(ShopServer s, JSONArray cart, JSONObject row) {
        JSONObject o = new JSONObject(true), attr = (JSONObject) row.getJSONObject("goods_attr").clone();
        for (String k : new String[]{"id", "goods_id", "goods_type", "goods_sn", "sku_sn", "goods_number", "matched"}) o.put(k, row.get(k));
        o.put("goods_cart_id", row.get("id"));
        attr.put("goods_number", row.getString("goods_number"));
        attr.put("price", row.getString("price"));
        if (!"0".equals(row.getString("goods_type"))) {
            JSONObject g = findGoods(s, row.getString("goods_id"), row.getString("goods_type"));
            attr.put("goods_price", row.getString("price"));
            attr.put("activity_price", row.getString("price"));
            attr.put("marketPrice", row.getString("marketPrice"));
            attr.put("activity_status", null);
            attr.put("associateInfo", material(g, attr.getString("material_id")).clone());
            attr.put("luozuanInfo", luozuan(g, attr.getString("diamondId")).clone());
            JSONObject pp = null;
            for (Object c : cart) if (row.getString("id").equals(((JSONObject) c).getString("matched"))) pp = shown(s, cart, (JSONObject) c);
            o.put("pp_luozuan_count", pp == null ? 0 : 1);
            if (pp != null) {
                o.put("pp_luozuan", new JSONObject().fluentPut("0", pp));
                o.put("pp_luozuan_totalprice", pp.getJSONObject("goods_attrs").getDoubleValue("price"));
                o.put("pp_luozuan_weight", pp.getJSONObject("goods_attrs").getString("weight"));
            }
        }
        o.put("goods_attrs", attr);
        return o;
    }

    /** The cart's rows of the ids (all rows for null), a matched diamond under its mounting. */
    static JSONObject cartData(ShopServer s, JSONArray cart, List<String> ids, ShopServer.Account a) {
        JSONArray product = new JSONArray(), luozuan = new JSONArray();
        double total = 0;
        for (Object o : cart) {
            JSONObject row = (JSONObject) o;
            if (ids != null && !ids.contains(row.getString("id"))) continue;
            total += row.getDoubleValue("price") * row.getIntValue("goods_number");
            if (!"0".equals(row.getString("goods_type"))) product.add(shown(s, cart, row));
            else if (row.getString("matched") == null || ids != null && !ids.contains(row.getString("matched"))) luozuan.add(shown(s, cart, row));
        }
        JSONObject d = new JSONObject(true);
        d.put("user_is_validate_login_show_product", validate(a));
        d.put("count", product.size() + luozuan.size());
        d.put("total", money(total));
        d.put("product", new JSONObject(true).fluentPut("count", product.size()).fluentPut("total", money(total)).fluentPut("data", product));
        d.put("luozuan", new JSONObject(true).fluentPut("count", luozuan.size()).fluentPut("data", luozuan));
        return d;
    }

    /** An answer with both ret and status (the cart tab reads status). */
    static JSONObject status(int code, String msg) {
        return ret(code, msg).fluentPut("status", code);
    }

    static JSONObject row(JSONArray cart, String id) {
        for (Object o : cart) if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        return null;
    }

    /** Removes the rows of the ids and the diamonds matched to them; false when none was there. */
    static boolean remove(JSONArray cart, List<String> ids) {
        return cart.removeIf(o -> ids.contains(((JSONObject) o).getString("id")) || ids.contains(((JSONObject) o).getString("matched")));
    }

    static void registerMore(ShopServer s) {
        for (String p : new String[]{"/goods/goodsContent", "/goods/goodsSku", "/goods/goodsComment"}) s.page(p);
        // goods_id → the details; as a page (api-view host, the web screens) a plain HTML page.
        s.route("/Goods/goodsInfo", r -> {
            if (r.host != null && r.host.contains("view")) return ShopServer.html(r.path(), "<h1>" + ShopServer.esc(r.params.toString()) + "</h1>");
            JSONObject g = findGoods(s, r.param("goods_id", ""), "3");
            return g == null ? ret(201, "该商品不存在") : ok(details(s, r, g));
        });
        // gid, materialId → the material's own sizes when it has them, else the goods' sizes.
        s.route("/Goods/getHand", r -> {
            JSONObject g = findGoods(s, r.param("gid", ""), "3");
            if (g == null) return ret(201, "该商品不存在");
            JSONObject m = material(g, r.param("materialId", "")), sizes = m != null && m.containsKey("hand") ? m : g;
            return ok(new JSONObject(true).fluentPut("data", sizes.get("hand")).fluentPut("data1", sizes.get("hand1")));
        });
        s.route("/Goods/get_material", r -> {
            JSONObject g = findGoods(s, r.param("goodsid", ""), "3");
            if (g == null) return ret(201, "该商品不存在");
            JSONArray l = new JSONArray(), all = g.getJSONArray("associate_luozuan");
            for (int i = 0; all != null && i < all.size(); i++) {
                if (all.getJSONObject(i).getString("material_id").equals(r.param("material_id"))) l.add(all.getJSONObject(i));
            }
            return ok(new JSONObject().fluentPut("data", l));
        });
        // gid, materialId, galid (the stone), deputystoneId, hand, hand1 → {price, marketPrice}.
        s.route("/Goods/get_price", r -> {
            JSONObject g = findGoods(s, r.param("gid", ""), "3");
            JSONObject m = g == null ? null : material(g, r.param("materialId"));
            if (m == null) return ret(201, "该商品不存在");
            double stone = luozuanPrice(g, r.param("galid"));
            return ok(new JSONObject(true).fluentPut("price", money(m.getDoubleValue("price") + stone))
                    .fluentPut("marketPrice", money(m.getDoubleValue("marketPrice") + stone)));
        });
        s.route("/Cart/data_index", r -> {
            JSONArray cart = cartOf(s, r);
            return cart == null ? ShopServer.expired() : ok(cartData(s, cart, null, s.auth(r)));
        });
        // cart_id, goods_number (the new quantity).
        s.route("/Cart/Data_ChangeGoodsNumber", r -> {
            JSONArray cart = cartOf(s, r);
            if (cart == null) return ShopServer.expired();
            JSONObject row = row(cart, r.param("cart_id", ""));
            int n = r.intParam("goods_number", 0);
            if (row == null) return status(102, "购物车中没有该商品");
            if (n < 1 || "0".equals(row.getString("goods_type")) && n > 1) return status(102, "数量不能为" + n);
            JSONObject g = findGoods(s, row.getString("goods_id"), row.getString("goods_type"));
            if (g.getIntValue("goods_number") < n) return status(102, "库存不足");
            row.put("goods_number", String.valueOf(n));
            return status(100, "修改成功");
        });
        s.route("/Cart/Data_deleteCart", r -> {
            JSONArray cart = cartOf(s, r);
            if (cart == null) return ShopServer.expired();
            return remove(cart, ids(r.param("cart_ids"))) ? status(100, "删除成功") : status(102, "购物车中没有这些商品");
        });
        // cart_id (comma list) → msg {count, product, user_address, LinePayMode, user_delivery_mode…}.
        s.route("/cart/Data_Confirm_Cart", r -> {
            ShopServer.Account a = s.auth(r);
            if (a == null) return ShopServer.expired();
            JSONObject m = cartData(s, a.cart, ids(r.param("cart_id")), a), address = new JSONObject();
            for (Object o : a.addresses) {
                JSONObject ad = (JSONObject) o;
                if (address.isEmpty() || "1".equals(ad.getString("is_default"))) {
                    address = (JSONObject) ad.clone();
                    address.put("0", ad.getString("province_name"));
                    address.put("1", ad.getString("city_name"));
                    address.put("2", ad.getString("district_name"));
                    address.put("3", "");
                }
            }
            m.put("user_address", address);
            m.put("user_delivery_mode", s.list("delivery_modes"));
            m.put("LinePayMode", s.shop.getJSONObject("bank_account"));
            return ret(100, null, new JSONArray()).fluentPut("msg", m);
        });
        // cart_id (comma list), address_id, radio_tips (delivery mode), invoice_name → the order; msg is its amount.
        s.route("/Cart/Submit_Corder", r -> {
            ShopServer.Account a = s.auth(r);
            if (a == null) return ShopServer.expired();
            if ("1".equals(validate(a))) return ret(102, "您的账号尚未通过审核，");
            JSONObject address = null;
            for (Object o : a.addresses) if (((JSONObject) o).getString("address_id").equals(r.param("address_id"))) address = (JSONObject) o;
            if (address == null) return ret(103, "请选择收货地址");
            List<String> ids = ids(r.param("cart_id"));
            JSONObject data = cartData(s, a.cart, ids, a);
            if (data.getIntValue("count") == 0) return ret(104, "购物车中没有这些商品");
            JSONObject order = new JSONObject(true);
            order.put("order_id", String.valueOf(s.nextId()));
            order.put("order_sn", "SO" + order.getString("order_id"));
            order.put("amount", data.getString("total"));
            order.put("address", address);
            order.put("delivery_mode", r.param("radio_tips"));
            order.put("invoice_name", r.param("invoice_name"));
            order.put("status", "0");
            order.put("goods", data);
            a.orders.add(order);
            remove(a.cart, ids);
            return ret(100, data.getString("total"), order.getString("order_id"));
        });
    }

    static JSONObject favouriteOf(ShopServer.Account a, String goodsId, String goodsType) {
        for (Object o : a.favourites) {
            JSONObject f = (JSONObject) o;
            if (f.getString("goods_id").equals(goodsId) && f.getString("goods_type").equals(goodsType)) return f;
        }
        return null;
    }
}
