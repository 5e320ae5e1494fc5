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
        JSONObject attr = (JSONObject) g.clone(), row = new JSONObject(true);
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
            for (Object o : cart) {
                JSONObject c = (JSONObject) o;
                if ("4".equals(row.getString("goods_type")) || !c.getString("goods_id").equals(row.getString("goods_id"))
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
            return ret(100, "收藏成功");
        });
        // goods_id (comma list, with goods_type) or id (comma list of favourite ids).
        s.route("/Collection/cancel", r -> {
            ShopServer.Account a = s.auth(r);
            if (a == null) return ShopServer.expired();
            List<String> goods = ids(r.param("goods_id")), ids = ids(r.param("id"));
            String type = r.param("goods_type");
            a.favourites.removeIf(o -> ids.contains(((JSONObject) o).getString("id")) || goods.contains(((JSONObject) o).getString("goods_id"))
                    && (type == null || type.equals(((JSONObject) o).getString("goods_type"))));
            return ret(100, "取消收藏成功");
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
