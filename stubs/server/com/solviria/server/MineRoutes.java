/*
 * Part of the shop server's stand-in (see ShopServer): the endpoints of the Mine tab: profile, password, addresses, favourites, messages.
 * Every one needs uid/token (298 otherwise). Address regions are checked against the app's own
 * region data (src/main/res/raw/w_regions.json); messages start as the catalogue's "messages".
 */
package com.solviria.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import static com.solviria.server.ShopServer.expired;
import static com.solviria.server.ShopServer.ok;
import static com.solviria.server.ShopServer.ret;

final class MineRoutes {

    /** An endpoint for the logged-in user. */
    interface UserHandler {
        Object handle(Request r, ShopServer.Account a) throws Exception;
    }

    /** Region id → {region_id, region_name, parent}, from the app's region data. */
    private static final Map<String, JSONObject> REGIONS = new HashMap<>();

    private MineRoutes() {
    }

    static void register(ShopServer s) {
        for (ShopServer.Account a : s.accounts.values()) {
            for (Object m : s.list("messages")) {
                JSONObject msg = new JSONObject(true);
                msg.put("msg_id", String.valueOf(s.nextId()));
                msg.putAll((JSONObject) m);
                if (!msg.containsKey("create_time")) msg.put("create_time", now());
                a.messages.add(msg);
            }
        }
        // → data [{realname, sex, birthday, phone, email, userimage}] (RUserInfo)
        user(s, "/User/userInfo", (r, a) -> ok(Collections.singletonList(a.profile)));
        // realname, sex (0 man, 1 woman), birthday, phone, email → stored in the profile.
        user(s, "/User/userInfoSave", (r, a) -> {
            for (String k : new String[]{"realname", "birthday", "phone", "email"}) a.profile.put(k, r.param(k, ""));
            a.profile.put("sex", r.intParam("sex", 0));
            return ret(100, "保存成功");
        });
        // multipart userimage → a new URL that serves the uploaded bytes; data [{userimage}].
        user(s, "/User/userImageUplode", (r, a) -> {
            final byte[] image = r.files.get("userimage");
            if (image == null || image.length == 0) return ret(102, "请选择图片");
            String path = "/upload/user/" + a.uid + "-" + s.nextId();
            s.route(path, q -> image);
            a.profile.put("userimage", "http://img.shop.example" + path);
            return ok(Collections.singletonList(Collections.singletonMap("userimage", a.profile.get("userimage"))));
        });
        user(s, "/user/loginout", (r, a) -> {
            a.token = null;
            return ret(100, "退出成功");
        });
        // old_password, new_password, confirm_password → data [{token}], the only valid token now.
        user(s, "/User/passwordChange", (r, a) -> {
            String pwd = r.param("new_password", "");
            if (!a.password.equals(r.param("old_password"))) return ret(102, "原密码错误");
            if (pwd.length() < 6) return ret(105, "密码至少6位");
            if (!pwd.equals(r.param("confirm_password"))) return ret(106, "两次输入的密码不一致");
            a.password = pwd;
            a.token = UUID.randomUUID().toString().replace("-", "");
            return ok(Collections.singletonList(Collections.singletonMap("token", a.token)));
        });
        // page, n → data [RAddress]
        user(s, "/User/addressList", (r, a) -> ok(page(a.addresses, r)));
        // name, phone, address, province_id, city_id, district_id, is_default (1 yes, 2 no)
        // [, address_id to edit] → 100; 102 for a missing field or an unknown region.
        user(s, "/User/addressSave", (r, a) -> {
            JSONObject d = region(r.param("district_id")), c = region(r.param("city_id")), p = region(r.param("province_id"));
            if (d == null || d.get("parent") != c || c.get("parent") != p || p == null) return ret(102, "请选择正确的地区");
            if (r.param("name", "").isEmpty() || r.param("phone", "").isEmpty() || r.param("address", "").isEmpty()) {
                return ret(102, "请填写完整的收货信息");
            }
            JSONObject addr = find(a.addresses, "address_id", r.param("address_id"));
            if (r.param("address_id") != null && addr == null) return ret(102, "地址不存在");
            if (addr == null) {
                addr = new JSONObject(true);
                addr.put("address_id", String.valueOf(s.nextId()));
                a.addresses.add(addr);
            }
            for (String k : new String[]{"name", "phone", "address"}) addr.put(k, r.param(k));
            String[] keys = {"province", "city", "district"};
            JSONObject[] regions = {p, c, d};
            for (int i = 0; i < 3; i++) {
                addr.put(keys[i] + "_id", regions[i].getString("region_id"));
                addr.put(keys[i] + "_name", regions[i].getString("region_name"));
            }
            boolean isDefault = "1".equals(r.param("is_default"));
            if (isDefault) for (Object o : a.addresses) ((JSONObject) o).put("is_default", "0");
            addr.put("is_default", isDefault ? "1" : "0");
            return ret(100, "保存成功");
        });
        user(s, "/User/addressDelete", (r, a) ->
                a.addresses.remove(find(a.addresses, "address_id", r.param("address_id"))) ? ret(100, "删除成功") : ret(102, "地址不存在"));
        // page, n → data [RXiaoxi]
        user(s, "/User/messageList", (r, a) -> ok(page(a.messages, r)));
        user(s, "/User/dmessageList", (r, a) ->
                a.messages.remove(find(a.messages, "msg_id", r.param("msg_id"))) ? ret(100, "删除成功") : ret(102, "消息不存在"));
        // → data [{id, goods_id, goods_type, goods_name, goods_sn, goods_price, thumb, goods_attr}] (ShouCangBean):
        // goods_attr is the goods with the chosen options, and for a mounting its stone (luozuanInfo) and metal.
        user(s, "/Collection/get_list", (r, a) -> {
            JSONArray out = new JSONArray();
            for (Object o : a.favourites) {
                JSONObject f = (JSONObject) ((JSONObject) o).clone(), attr = (JSONObject) f.getJSONObject("goods_attr").clone();
                for (String k : new String[]{"goods_price", "activity_price", "marketPrice", "thumb"}) {
                    attr.put(k, f.getString(k.equals("activity_price") ? "goods_price" : k));
                }
                if ("4".equals(f.getString("goods_type"))) {
                    JSONObject stone = find(CartRoutes.findGoods(s, f.getString("goods_id"), "4").getJSONArray("associate_luozuan"), "gal_id", attr.getString("diamondId") != null
                            ? attr.getString("diamondId") : attr.getString("luozuan_id"));
                    if (stone != null) attr.put("luozuanInfo", stone.clone());
                    attr.put("associateInfo", new JSONObject(true).fluentPut("gal_id", stone == null ? null : stone.get("gal_id"))
                            .fluentPut("goods_info_id", f.get("goods_id")).fluentPut("material_name", attr.get("material_name")));
                }
                out.add(f.fluentPut("goods_attr", attr));
            }
            return ok(out);
        });
        // id (comma list of favourite ids) → each one added to the cart as one piece; the favourites stay.
        user(s, "/Collection/add_collection_to_cart", (r, a) -> {
            List<String> ids = CartRoutes.ids(r.param("id"));
            for (Object o : a.favourites) {
                JSONObject f = (JSONObject) o, row = (JSONObject) f.clone();
                if (!ids.contains(f.getString("id"))) continue;
                row.put("id", String.valueOf(s.nextId()));
                row.put("goods_number", "1");
                row.put("price", row.remove("goods_price"));
                row.put("goods_attr", f.getJSONObject("goods_attr").clone());
                a.cart.add(row);
            }
            return ret(100, "加入购物车成功");
        });
    }

    static void user(final ShopServer s, String path, final UserHandler h) {
        s.route(path, r -> {
            ShopServer.Account a = s.auth(r);
            return a == null ? expired() : h.handle(r, a);
        });
    }

    /** Page {@code page} (from 1) of {@code n} entries. */
    static JSONArray page(JSONArray all, Request r) {
        return new JSONArray(ShopServer.page(all, r.intParam("page", 1), Math.max(1, r.intParam("n", 20))));
    }

    static JSONObject find(JSONArray list, String key, String value) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (Objects.equals(list.getJSONObject(i).getString(key), value)) return list.getJSONObject(i);
        }
        return null;
    }

    private static synchronized JSONObject region(String id) throws Exception {
        if (REGIONS.isEmpty()) {
            String text = new String(Files.readAllBytes(Paths.get("src/main/res/raw/w_regions.json")), StandardCharsets.UTF_8);
            addRegions(JSON.parseArray(text), null);
        }
        return id == null ? null : REGIONS.get(id);
    }

    private static void addRegions(JSONArray list, JSONObject parent) {
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject region = list.getJSONObject(i);
            region.put("parent", parent);
            REGIONS.put(region.getString("region_id"), region);
            addRegions(region.getJSONArray("children"), region);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
