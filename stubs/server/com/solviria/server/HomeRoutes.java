/*
 * Part of the shop server's stand-in (see ShopServer): the endpoints of home tab, categories, goods
 * lists, goods filter and search, computed from the catalogue. A guest sends an empty uid; a uid
 * whose token doesn't match gets 298. Pages (page_id from 1) hold "page_size" goods (default 10).
 */
package com.solviria.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.solviria.server.ShopServer.ok;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(ShopServer s) {
        // Home: banners [RBanner], menu tiles [RRecomment], series with recommend=1 [RZhuTiXiLie],
        // goods with recommend=1 [RTuiJian: gid, images_path…]
        route(s, "/index/indexBanner", r -> ok(s.list("banners")));
        route(s, "/index/indexMenu", r -> ok(s.list("menu")));
        route(s, "/index/indexRecommendSeries", r -> ok(pick(s.list("series"), "recommend")));
        route(s, "/index/indexRecommendProduct", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject g : pick(s.list("goods"), "recommend")) {
                JSONObject t = (JSONObject) g.clone();
                t.put("gid", g.get("goods_id"));
                t.put("images_path", g.get("thumb"));
                out.add(t);
            }
            return ok(out);
        });
        // Flash sale: goods with activity_status 1; the home strip (no page_id) as data [RShangPin],
        // the list's pages as data {data: [...]}
        route(s, "/Index/indexSnapBuyingProduct", r -> {
            List<JSONObject> sale = pick(s.list("goods"), "activity_status");
            return r.param("page_id") == null ? ok(sale) : page(s, r, sale);
        });
        // Categories [RChanPing with sub [RChanPing2]] and series [RPingPai]
        route(s, "/Goods/getCategoryList", r -> ok(s.list("categories")));
        route(s, "/Goods/getSeriesList", r -> ok(s.list("series")));
        // Search: hot keywords [RSouSuo]; goods whose name, number or description holds keyword,
        // by page as data {data: [...]}, data {} when the page is empty (SouSuoController)
        route(s, "/Search/getKeywords", r -> ok(s.list("keywords")));
        route(s, "/Search/getList", r -> {
            String k = r.param("keyword", "");
            List<JSONObject> found = new ArrayList<>();
            for (Object o : s.list("goods")) {
                JSONObject g = (JSONObject) o;
                if (!k.isEmpty() && (g.getString("goods_name") + g.getString("goods_sn") + g.getString("content")).contains(k)) {
                    found.add(g);
                }
            }
            return slice(s, r, found).isEmpty() ? ok(new JSONObject()) : page(s, r, found);
        });
        // category_id (or a parent's), goods_series_id, goods_type, gid, goods_attr_filter
        // "attr_id:attr_code;…", preferential=1, shape+weight (a mounting that holds the diamond),
        // page_id → data {data: [goods…]} (RShangPin1)
        route(s, "/Goods/getGoodsList", r -> page(s, r, goods(s, r)));
        // goods_type, category_id → data [{attr_id, attr_name, input_type, is_filter, value: "[{attr_id,
        // attr_code, attr_value_name}]"}] (RShaixuan1, RShaixuan2): the attributes of those goods
        route(s, "/Goods/getAttributes", r -> {
            List<JSONObject> goods = goods(s, r);
            JSONArray out = new JSONArray();
            for (Object o : s.list("attributes")) {
                JSONObject a = (JSONObject) ((JSONObject) o).clone(), used = new JSONObject();
                JSONArray values = new JSONArray();
                for (JSONObject g : goods) used.put(g.getJSONObject("attrs").getString(a.getString("attr_id")), 1);
                for (Object v : (JSONArray) a.remove("values")) {
                    JSONObject value = (JSONObject) ((JSONObject) v).clone();
                    value.put("attr_id", a.getString("attr_id"));
                    if (used.containsKey(value.getString("attr_code"))) values.add(value);
                }
                a.put("value", values);
                if (!values.isEmpty()) out.add(a);
            }
            return ok(out);
        });
    }

    /** The entries whose field is 1. */
    private static List<JSONObject> pick(JSONArray list, String field) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : list) {
            if ("1".equals(((JSONObject) o).getString(field))) out.add((JSONObject) o);
        }
        return out;
    }

    /** Registers an endpoint that answers 298 to a uid whose token doesn't match. */
    private static void route(ShopServer s, String path, ShopServer.Handler h) {
        s.route(path, r -> !r.param("uid", "").isEmpty() && s.auth(r) == null ? ShopServer.expired() : h.handle(r));
    }

    /** The catalogue's goods that pass the request's filters. */
    static List<JSONObject> goods(ShopServer s, Request r) {
        String cat = r.param("category_id", ""), filter = r.param("goods_attr_filter", "");
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("goods")) {
            JSONObject g = (JSONObject) o;
            if (!cat.isEmpty() && !cat.equals(g.getString("category_id")) && !cat.equals(parent(s, g))) continue;
            if (!is(r, "goods_series_id", g) || !is(r, "goods_type", g) || !is(r, "gid", g, "goods_id")) continue;
            if ("1".equals(r.param("preferential")) && !"1".equals(g.getString("activity_status"))) continue;
            boolean pass = fits(g, r.param("shape", ""), r.param("weight", ""));
            for (String f : filter.isEmpty() ? new String[0] : filter.split(";")) {
                String[] kv = f.split(":");
                pass &= kv.length == 2 && kv[1].equals(g.getJSONObject("attrs").getString(kv[0]));
            }
            if (pass) out.add(g);
        }
        return out;
    }

    private static boolean is(Request r, String param, JSONObject g) {
        return is(r, param, g, param);
    }

    private static boolean is(Request r, String param, JSONObject g, String field) {
        String v = r.param(param, "");
        return v.isEmpty() || v.equals(g.getString(field));
    }

    /** The id of the category that holds the goods' category as a sub-category, or null. */
    private static String parent(ShopServer s, JSONObject g) {
        for (Object o : s.list("categories")) {
            for (Object sub : ((JSONObject) o).getJSONArray("sub")) {
                if (g.getString("category_id").equals(((JSONObject) sub).getString("category_id"))) {
                    return ((JSONObject) o).getString("category_id");
                }
            }
        }
        return null;
    }

    /** Whether a mounting takes a diamond of that shape (name or code) and weight (within its range). */
    private static boolean fits(JSONObject g, String shape, String weight) {
        if (shape.isEmpty()) return true;
        double min = Double.MAX_VALUE, max = -1;
        JSONArray holds = g.getJSONArray("associate_luozuan");
        for (int i = 0; holds != null && i < holds.size(); i++) {
            JSONObject h = holds.getJSONObject(i);
            if (shape.equals(h.getString("shape_name")) || shape.equalsIgnoreCase(h.getString("shape"))) {
                min = Math.min(min, h.getDoubleValue("weights_name"));
                max = Math.max(max, h.getDoubleValue("weights_name"));
            }
        }
        if (weight.isEmpty()) return max >= 0;
        double w = Double.parseDouble(weight);
        return w >= min - 1e-9 && w <= max + 1e-9;
    }

    /** The page page_id of the list: data {data: [...]}; goods not on sale carry no activity_price. */
    static JSONObject page(ShopServer s, Request r, List<JSONObject> all) {
        JSONArray goods = new JSONArray();
        for (JSONObject g : slice(s, r, all)) {
            JSONObject o = (JSONObject) g.clone();
            if (!"1".equals(g.getString("activity_status"))) o.remove("activity_price");
            goods.add(o);
        }
        JSONObject d = new JSONObject();
        d.put("data", goods);
        return ok(d);
    }

    static List<JSONObject> slice(ShopServer s, Request r, List<JSONObject> all) {
        int size = s.shop.getIntValue("page_size") > 0 ? s.shop.getIntValue("page_size") : 10;
        return ShopServer.page(all, r.intParam("page_id", 1), size);
    }
}
