/*
 * Part of the shop server's stand-in (see ShopServer): the endpoints of loose diamonds and custom jewellery.
 * Diamonds are the catalogue's "diamonds"; the filter popup's criteria ("diamond_criteria") name by
 * their type the diamond field a filter parameter tests. A diamond matched to a mounting is a cart
 * row of goods_type "0" whose "matched" is the mounting row's id (see CartRoutes).
 */
package com.solviria.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Comparator;

import static com.solviria.server.ShopServer.ok;
import static com.solviria.server.ShopServer.ret;

final class DiamondRoutes {

    private DiamondRoutes() {
    }

    /** True when the field's number lies in the "from-to" range, or when there is no range. */
    static boolean inRange(JSONObject d, String field, String range) {
        if (range == null || range.isEmpty()) return true;
        String[] ends = range.split("-");
        double v = d.getDoubleValue(field);
        return v >= Double.parseDouble(ends[0]) && (ends.length < 2 || v <= Double.parseDouble(ends[1]));
    }

    static void register(ShopServer s) {
        // → data [{name, type, value: [{value}]}], the filter popup's criteria.
        s.route("/Diamond/searchCriteria", r -> ok(s.list("diamond_criteria")));
        // page_size, page_id, order (price|weight), desc (asc|desc); filters: each criterion's type
        // (comma list of values), Shape (shape code), Weight and Price ("from-to") → data {total, list}.
        s.route("/Diamond/getList", r -> {
            ShopServer.Account a = s.auth(r);
            if (a == null && !r.param("uid", "").isEmpty()) return ShopServer.expired();
            JSONArray found = new JSONArray();
            next:
            for (Object o : s.list("diamonds")) {
                JSONObject d = (JSONObject) o;
                for (Object c : s.list("diamond_criteria")) {
                    String type = ((JSONObject) c).getString("type"), want = r.param(type, "");
                    if (!want.isEmpty() && !Arrays.asList(want.split(",")).contains(d.getString(type))) continue next;
                }
                if (!r.param("Shape", d.getString("shape")).equalsIgnoreCase(d.getString("shape"))
                        || !inRange(d, "weight", r.param("Weight")) || !inRange(d, "price", r.param("Price"))) continue;
                JSONObject row = (JSONObject) d.clone();
                row.put("is_collection", a != null && CartRoutes.favouriteOf(a, d.getString("gid"), "0") != null ? "1" : "0");
                found.add(row);
            }
            String order = "weight".equals(r.param("order")) ? "weight" : "price";
            Comparator<Object> by = Comparator.comparingDouble(o -> ((JSONObject) o).getDoubleValue(order));
            found.sort("desc".equals(r.param("desc")) ? by.reversed() : by);
            JSONObject data = new JSONObject(true);
            data.put("total", String.valueOf(found.size()));
            data.put("list", new JSONArray(ShopServer.page(found, r.intParam("page_id", 1), Math.max(1, r.intParam("page_size", 20)))));
            return ok(data);
        });
        // cart_id (a mounting's cart row), tid (its stone's gal_id) → {status, thumb, goods_name, weights, shape_name}.
        s.route("/Cart/custom_goodinfo", r -> {
            JSONArray cart = CartRoutes.cartOf(s, r);
            if (cart == null) return ShopServer.expired().fluentPut("status", "298");
            JSONObject row = CartRoutes.row(cart, r.param("cart_id", "")), g = row == null ? null
                    : CartRoutes.findGoods(s, row.getString("goods_id"), row.getString("goods_type"));
            if (g == null) return ret(201, "购物车中没有该商品").fluentPut("status", "201");
            JSONObject stone = null, answer = ret(100, "成功").fluentPut("status", "100");
            String gal = r.param("tid", row.getJSONObject("goods_attr").getString("diamondId"));
            JSONArray stones = g.getJSONArray("associate_luozuan");
            for (int i = 0; stones != null && i < stones.size(); i++) {
                if (stone == null || stones.getJSONObject(i).getString("gal_id").equals(gal)) stone = stones.getJSONObject(i);
            }
            answer.put("thumb", g.getString("thumb"));
            answer.put("goods_name", g.getString("goods_name"));
            answer.put("weights", stone == null ? "" : stone.getString("weights_name"));
            answer.put("shape_name", stone == null ? "" : stone.getString("shape_name"));
            return answer;
        });
        // goodId (a diamond's gid), cart_id (the mounting's cart row) → the diamond in the cart, matched to it.
        s.route("/Cart/lzppAddCart", r -> {
            JSONArray cart = CartRoutes.cartOf(s, r);
            if (cart == null) return ShopServer.expired();
            JSONObject mounting = CartRoutes.row(cart, r.param("cart_id", "")), d = CartRoutes.findGoods(s, r.param("goodId", ""), "0");
            if (mounting == null || d == null) return ret(201, "没有该商品");
            cart.removeIf(o -> mounting.getString("id").equals(((JSONObject) o).getString("matched")));
            JSONObject row = CartRoutes.cartRow(s, r, d);
            row.put("matched", mounting.getString("id"));
            cart.add(row);
            return ret(100, "加入购物车成功");
        });
    }
}
