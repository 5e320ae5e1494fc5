/*
 * Part of the shop server's stand-in (see ShopServer): the endpoints of the server's web pages and their bridge screens.
 */
package com.solviria.server;

final class WebRoutes {

    private WebRoutes() {
    }

    static void register(ShopServer s) {
        // Orders, payment, voucher, logistics and reviews (DingDan, DingDanXQ, FuKuan/ZhiFu, PinZheng1,
        // ChaKanWuLiu, WuLiu, WuLiuXQ, PinJia, PinLun); web checkout (LiJiGouMai, GoodsQingDan,
        // TiJiaoDingDan) and cart matching (LiJiDingZhi, LookLuoZuan); diamonds, certificate, after-sales;
        // the home banner's page. /Goods/goodsInfo (ShopCar, ShangPinXiangQing) belongs to the goods area.
        for (String p : new String[]{"/Userorder/index", "/Userorder/Info", "/Userorder/payment",
                "/Userorder/paymentUpload", "/Userorder/exper_list", "/Userorder/expers", "/Userorder/exper",
                "/Userorder/gcomment", "/Userorder/goodsEval", "/cart/Confirm_Cart", "/Cart/Cart_List",
                "/Cart/Corder_succeed", "/Cart/cartMatch", "/Cart/cartMatchList", "/LuoZuan/luoZuan",
                "/LuoZuan/zhengshu", "/OrderService/oList", "/Article/aboutUs"}) {
            s.page(p);
        }
    }
}
