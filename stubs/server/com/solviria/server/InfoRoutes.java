/*
 * Part of the shop server's stand-in (see ShopServer): the endpoints of news, store booking, try-on, about and update.
 * Articles, stores and try-on rings come from the catalogue; bookings go to the account, shared
 * try-on pictures to state "try:"+id. The update page and its download stand in for the app store's.
 */
package com.solviria.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.solviria.server.ShopServer.ok;
import static com.solviria.server.ShopServer.ret;

final class InfoRoutes {

    private InfoRoutes() {
    }

    static void register(ShopServer s) {
        // → data [{cid, catname}] (RConsultTitle)
        s.route("/Article/getCategoryList", r -> ok(s.list("article_categories")));
        // cid, page, n → data [{aid, title, addtime, thumb}] (RZiXun); 101 past the last page.
        s.route("/Article/getArticleCategoryList", r -> {
            JSONArray all = new JSONArray();
            for (Object o : s.list("articles")) {
                if (((JSONObject) o).getString("cid").equals(r.param("cid"))) all.add(pick((JSONObject) o, "aid", "title", "addtime", "thumb"));
            }
            int page = Math.max(1, r.intParam("page", 1)), n = Math.max(1, r.intParam("n", 20));
            if (page > 1 && (page - 1) * n >= all.size()) return ret(101, "没有更多了");
            return ok(ShopServer.page(all, page, n));
        });
        // aid → the article's page.
        s.route("/Article/getArticleInfo", r -> {
            for (Object o : s.list("articles")) {
                JSONObject a = (JSONObject) o;
                if (a.getString("aid").equals(r.param("aid"))) return ShopServer.html(a.getString("title"),
                        "<h1>" + ShopServer.esc(a.getString("title")) + "</h1><p>" + ShopServer.esc(a.getString("content")) + "</p>");
            }
            return ShopServer.html("404", "<p>文章不存在</p>");
        });
        // page, n → data [stores] (RYuYue); a login is needed.
        s.route("/Store/storeList", r -> {
            if (s.auth(r) == null) return ShopServer.expired();
            return ok(MineRoutes.page(s.list("stores"), r));
        });
        // province_id, city_id, district_id → the stores of that region.
        s.route("/Store/getStoreList", r -> {
            if (s.auth(r) == null) return ShopServer.expired();
            JSONArray found = new JSONArray();
            for (Object o : s.list("stores")) if (inRegion((JSONObject) o, r)) found.add(o);
            return ok(found);
        });
        // province_id, city_id, district_id, store_id, time, name, phone → the booking is kept.
        s.route("/Store/onlineBooked", r -> {
            ShopServer.Account a = s.auth(r);
            if (a == null) return ShopServer.expired();
            JSONObject store = null;
            for (Object o : s.list("stores")) if (((JSONObject) o).getString("id").equals(r.param("store_id"))) store = (JSONObject) o;
            if (store == null || !inRegion(store, r)) return ret(102, "请选择体验店");
            if (!r.param("time", "").matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return ret(102, "请选择预约日期");
            if (r.param("name", "").trim().isEmpty()) return ret(102, "请填写姓名");
            if (!r.param("phone", "").matches("1\\d{10}")) return ret(102, "请输入正确的手机号码");
            JSONObject b = new JSONObject(true);
            for (String k : new String[]{"store_id", "time", "name", "phone"}) b.put(k, r.param(k));
            a.bookings.add(b);
            return ret(100, "预约成功");
        });
        // type 0 all, 1 men, 2 women, 3 couples → data [{goods_id, sku_sn, thumb, trythumb}] (RShiDai)
        s.route("/Goods/chengpinImageList", r -> {
            JSONArray found = new JSONArray();
            for (Object o : s.list("try_on")) {
                JSONObject t = (JSONObject) o;
                if (r.param("type", "0").equals("0") || t.getString("type").equals(r.param("type"))) found.add(pick(t, "goods_id", "sku_sn", "thumb", "trythumb"));
            }
            return ok(found);
        });
        // multipart userimage → data [{url}] (ShareUrl): the page showing the shared picture.
        s.route("/index/tryShare", r -> {
            byte[] img = r.files.get("userimage");
            if (img == null || img.length == 0) return ret(102, "请上传图片");
            String id = String.valueOf(s.nextId());
            s.state.put("try:" + id, img);
            return ok(Collections.singletonList(Collections.singletonMap("url", "https://api-view.shop.example/index/tryShow?id=" + id)));
        });
        s.route("/index/tryShow", r -> ShopServer.html("试戴", "<img src=\"/index/tryImage?id=" + ShopServer.esc(r.param("id", "")) + "\">"));
        s.route("/index/tryImage", r -> s.state.get("try:" + r.param("id")));
        // The app store's page for pkgname: its "普通下载" link, on the download host the update screen allows.
        s.route("/o/simple.jsp", r -> ShopServer.html("下载", "<a href=\"http://wxz.myapp.com/apk/download?pkgname="
                + ShopServer.esc(r.param("pkgname", "")) + "\">普通下载</a> V" + s.shop.getJSONObject("app_info").getString("version")));
        // pkgname → an archive named for it. It is not a built and signed APK of the app (none can be
        // made here), so the update screen's package/signature check refuses it.
        s.route("/apk/download", r -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write(("package " + r.param("pkgname", "")).getBytes(StandardCharsets.UTF_8));
            }
            return out.toByteArray();
        });
    }

    private static JSONObject pick(JSONObject o, String... keys) {
        JSONObject p = new JSONObject(true);
        for (String k : keys) p.put(k, o.get(k));
        return p;
    }

    /** True when the store lies in the request's province/city/district (each one given). */
    private static boolean inRegion(JSONObject store, Request r) {
        for (String k : new String[]{"province_id", "city_id", "district_id"}) {
            if (!r.param(k, "").isEmpty() && !r.param(k).equals(store.getString(k))) return false;
        }
        return true;
    }
}
