/*
 * Collects the server addresses the app calls. Two base hosts, one for data endpoints and one for
 * pages, are joined with fixed paths into final URL strings, and most of those already carry the
 * agent_id=139 parameter. Some URLs end in an open parameter such as category_id= or page= for the
 * caller to append a value. Two contain a %D placeholder that the static methods at the end fill
 * in. Beside the constants sit four non-final static fields that serve as process-wide settings
 * any class can read or overwrite.
 */
package com.solviria.cons;

public class NetworkConst {

    /**
     * These four fields are plain mutable statics, neither final nor volatile. A value written on
     * one thread is reliably seen on another only if the callers synchronize. They are not
     * compile-time constants, so readers see the current value rather than one copied in at
     * compile time.
     */
    public static String MYVERSION = "1.3"; //请求链接的版本
    public static int STATECODE = 298;
    public static String UID = "";
    public static String TOKEN = "";

    /**
     * Each static final String below that is built from these hosts with + is a compile-time
     * constant, so classes that use it hold a copied literal. Changing a host here takes effect
     * elsewhere only after those classes are recompiled as well.
     */
    public static final String Wai_Net_Data = "https://api-data.shop.example";
    public static final String Wai_Net_View = "https://api-view.shop.example";

    /**
     * No URL below concatenates Agent_ID. Those that carry the parameter write agent_id=139 in
     * their own literal, so changing this value does not change them.
     */
    public static final String Agent_ID = "agent_id=139";

    public static final String WebGoodsDetails = Wai_Net_View+"/goods/goodsContent?agent_id=139";
    public static final String WebEvaluation = Wai_Net_View+"/goods/goodsComment?agent_id=139";
    public static final String WebDetailsParameter = Wai_Net_View+"/goods/goodsSku?agent_id=139";
    public static final String AppGoodsDetails = Wai_Net_Data+"/Goods/goodsInfo?agent_id=139";
    public static final String TUICHU1 = Wai_Net_Data+"/user/loginout/?agent_id=139";       //退出登录
    public static final String SAVE_USERINFO = Wai_Net_Data+"/User/userInfoSave/?agent_id=139";
    public static final String TOUXIANG = Wai_Net_Data+"/User/userImageUplode/?agent_id=139";   //上传头像
    public static final String  AppTopColor = Wai_Net_Data +"/Public/appSysStyle?agent_id=139";     //头部颜色

    public static final String  AddLZToShop = Wai_Net_View+"/Cart/addCart/?agent_id=139"; //添加到购物车
    /**
     * WuLiuXQ, WuLiu and several other page URLs carry no query string. Any parameters appended to
     * them must therefore begin with '?' rather than '&'.
     */
    public static final String  WuLiuXQ = Wai_Net_View+"/Userorder/exper";
    public static final String  WuLiu = Wai_Net_View+"/Userorder/expers";
    public static final String SHOUHUOFUWU = Wai_Net_View+"/OrderService/oList.html/?agent_id=139";
    public static final String GUANYUWOMEN = Wai_Net_View+"/Article/aboutUs/?agent_id=139";
    public static final String ZiXun = Wai_Net_View+"/Article/getArticleInfo";

    public static final String CgpGetPrice = Wai_Net_Data+"/Goods/get_price?agent_id=139";
    public static final String CgpGetMaterial = Wai_Net_Data+"/Goods/get_material?agent_id=139";
    public static final String CgpGetHand = Wai_Net_Data+"/Goods/getHand?agent_id=139";
    public static final String CgpSorting = Wai_Net_Data+"/Diamond/getList?agent_id=139&Weight=9";
    public static final String  CgpGetPhoneNuber = Wai_Net_Data+"/Public/appInfo?agent_id=139";
    public static final String CgpAddShopCar = Wai_Net_Data+"/Cart/addCart?agent_id=139";
    public static final String CgpAddShouCang = Wai_Net_Data+"/Collection/add?agent_id=139";       //添加收藏
    public static final String CgpAllShouCang = Wai_Net_Data+"/Collection/get_list?agent_id=139";  //收藏列表
    public static final String CgpCancelShouCang = Wai_Net_Data+"/Collection/cancel?agent_id=139"; //取消收藏

    public static final String  CgpShouCangAddCar = Wai_Net_Data+"/Collection/add_collection_to_cart?agent_id=139"; //收藏界面的添加到购物车

    public static final String ShopCarDelete = Wai_Net_View+"/Cart/Data_deleteCart/?agent_id=139";          //删除购物车

    public static final String ShopCarNumber  = Wai_Net_View+"/Cart/Data_ChangeGoodsNumber/?agent_id=139";


    public static final String  ShangPinXQ = Wai_Net_View+"/Cart/Cart_List";

    public static final String  ShopCAR = Wai_Net_Data +"/Cart/data_index?agent_id=139";              //查询购物车
    public static final String  AppOrderDetails =  Wai_Net_Data +"/cart/Data_Confirm_Cart?agent_id=139";          //确认订单
    public static final String LOAD_GEXINGDINGZHI = Wai_Net_Data+"/Goods/getGoodsList/?agent_id=139&category_id=60";
    public static final String SHAIXUAN = Wai_Net_Data+"/Goods/getGoodsList/?agent_id=139";
    public static final String SHAIXUAN_SHANGPING = Wai_Net_Data+"/Goods/getattributes?agent_id=139";

    /**
     * The four attribute URLs differ in goods_type, which is 4 for SHAIXUAN_DINGZHI and 3 for the
     * other three. SHAIXUAN_CHANPIN also puts goods_type before agent_id and has a slash before
     * '?'.
     */
    public static final String SHAIXUAN_DINGZHI = Wai_Net_Data+"/Goods/getAttributes?agent_id=139&goods_type=4";
    public static final String SHAIXUAN_QIANGGOU = Wai_Net_Data+"/Goods/getAttributes?agent_id=139&goods_type=3";
    public static final String SHAIXUAN_XILIE = Wai_Net_Data+"/Goods/getAttributes?agent_id=139&goods_type=3";
    public static final String SHAIXUAN_CHANPIN = Wai_Net_Data+"/Goods/getAttributes/?goods_type=3&agent_id=139";
    public static final String CgpShopCarNumber = Wai_Net_Data+"/Cart/GetCartNumber?agent_id=139";
    public static final String AppFootImage = Wai_Net_Data+"/Public/appSysImage?agent_id=139";
    public static final String LOAD_LOGIN = Wai_Net_Data+"/User/login/?agent_id=139";
    public static final String AppSubmitOrderDetails = Wai_Net_Data+"/Cart/Submit_Corder?agent_id=139";
    public static final String LOAD_YANZHENG = Wai_Net_Data+"/User/getCode/?agent_id=139";
    public static final String LiJiGM = Wai_Net_View+"/cart/Confirm_Cart";
    public static final String TiJiaoDD = Wai_Net_View+"/Cart/Corder_succeed";
    public static final String SHIDAI = Wai_Net_Data+"/Goods/chengpinImageList/?agent_id=139";
    public static final String ShangPinXQ1 = Wai_Net_View+"/Goods/goodsInfo";


    public static final String MENDIANYUYUE = Wai_Net_Data+"/Store/storeList/?agent_id=139";  //预约
    public static final String YUYUEINFO = Wai_Net_Data+"/Store/getStoreList/?agent_id=139";  //预约
    public static final String YUYUEBAOCUN = Wai_Net_Data+"/Store/onlineBooked/?agent_id=139";  //预约

    public static final String LOAD_REMEN = Wai_Net_Data+"/Search/getKeywords/?agent_id=139";

    public static final String LOAD_BANNER = Wai_Net_Data+"/index/indexBanner/?agent_id=139";  //首页的轮播图
    public static final String LOAD_RECOMMENT = Wai_Net_Data+"/index/indexMenu/?agent_id=139";
    public static final String LOAD_ZHUTIXILIE = Wai_Net_Data+"/index/indexRecommendSeries/?agent_id=139";      //首页的精品系列
    public static final String LOAD_TUIJIAN = Wai_Net_Data+"/index/indexRecommendProduct/?agent_id=139";
    public static final String LOAD_QIANGGOU = Wai_Net_Data+"/index/indexRushBuyProduct/?agent_id=139";
    public static final String LOAD_CHANPINGFL = Wai_Net_Data+"/Goods/getCategoryList/?agent_id=139";
    /**
     * Here %D is not a percent escape but a placeholder that getDetailUrl replaces with the
     * category id.
     */
    public static final String LOAD_ZIXUN = Wai_Net_Data+"/Article/getArticleCategoryList/?agent_id=139&cid=%D";
    public static final String LOAD_CONSULT = Wai_Net_Data+"/Article/getCategoryList/?agent_id=139";

    public static final String LOAD_PINGPAI = Wai_Net_Data+"/Goods/getSeriesList/?agent_id=139";   //系列列表
    /**
     * LOAD_SHANGPIN1 ends with category_id=, so the id is appended directly, and the next three
     * fragments start with '&' so they can follow it. For example, LOAD_SHANGPIN1 + "7" +
     * LOAD_SHANGPIN2 + "1" yields .../getGoodsList/?agent_id=139&category_id=7&page_id=1.
     */
    public static final String LOAD_SHANGPIN1 = Wai_Net_Data+"/Goods/getGoodsList/?agent_id=139&category_id=";
    public static final String LOAD_SHUXING = "&goods_type=4";
    public static final String LOAD_SHANGPIN2 = "&page_id=";
    public static final String LOAD_SHANGPIN3 = "&goods_type=3";

    public static final String LOAD_PINGPAI2 = Wai_Net_Data+"/Goods/getGoodsList/?agent_id=139&goods_series_id=";

    public static final String LOAD_QIANGGOUXIANGQING = Wai_Net_Data+"/Index/indexSnapBuyingProduct/?agent_id=139";  //抢购详情

    public static final String LOAD_XILIEXIANGQING = Wai_Net_Data+"/Goods/getGoodsList/?agent_id=139&goods_series_id=";   //系列详情

    public static final String LOAD_TUIJIEXIANGQING = Wai_Net_Data+"/Goods/getGoodsList/?agent_id=139&gid=";
    /**
     * The keyword comes before agent_id, so it must be encoded for the '&' after it to stay a
     * separator, and getLoadQuanju does this.
     */
    public static final String LOAD_QUANJU = Wai_Net_Data+"/Search/getList?keyword=%D&agent_id=139";

    public static final String LOAD_ZHUCE = Wai_Net_Data+"/User/regist/?agent_id=139";

    public static final String  CHANGE_PWD    = Wai_Net_Data+"/User/passwordSave/?agent_id=139";

    public static final String DOMAIN = Wai_Net_Data+"/index";

    public static final String  PASS_XIUGAI = Wai_Net_Data+"/User/passwordChange/?agent_id=139";
    public static final String  FENXIANG    = Wai_Net_Data+"/index/tryShare/?agent_id=139";

    public static final String PiPeiLuoZuan = Wai_Net_Data+"/Diamond/getList.html?agent_id=139";

    public static final String ShaiXuanLuoZuan = Wai_Net_Data+"/Diamond/searchCriteria.html?agent_id=139";  //筛选条件
    public static final String LuoZuan = Wai_Net_View+"/LuoZuan/luoZuan.html";                      //裸钻页面
    public static final String ZhengShu = Wai_Net_View+"/LuoZuan/zhengshu.html";                    //证书页面
    public static final String SurePipei = Wai_Net_View+"/Cart/lzppAddCart/?agent_id=139";             //匹配商品加入购物车
    public static final String  PiPeiLuoZuanSP = Wai_Net_View+"/Cart/custom_goodinfo/?agent_id=139";      //匹配后商品详情

    public static final String LOAD_XIAOXI = Wai_Net_Data+"/User/messageList/?agent_id=139"; //消息的接口
    public static final String DELETE_XIAOXI = Wai_Net_Data+"/User/dmessageList/?agent_id=139&msg_id=";

    public static final String LOAD_NEWADDRESS = Wai_Net_Data+"/User/addressSave/?agent_id=139";

    /**
     * LOAD_ADDRESS ends with page= and LOAD_ADDRESS1 supplies the next parameter. For example,
     * LOAD_ADDRESS + 2 + LOAD_ADDRESS1 + 10 gives .../addressList/?agent_id=139&page=2&n=10.
     */
    public static final String LOAD_ADDRESS = Wai_Net_Data+"/User/addressList/?agent_id=139&page=";
    public static final String LOAD_ADDRESS1 = "&n=";
    /**
     * This ends with address_id=, just as DELETE_XIAOXI ends with msg_id=. The id is concatenated
     * directly, and this class does not encode it.
     */
    public static final String DELETE_ADDRESS = Wai_Net_Data+"/User/addressDelete/?agent_id=139&address_id=";
    public static final String HUOQU_USERINFO = Wai_Net_Data+"/User/userInfo/?agent_id=139";

    public static final String LOAD_ZHAOMI_YANZHENG = Wai_Net_Data+"/User/getPassWordCode/?agent_id=139";
    /**
     * This is not built on either host. It ends with pkgname=, so an application package name is
     * appended to it.
     */
    public static final String UpDataAppUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=";


    //--------------------------网页
    public static final String LiJiDZ = Wai_Net_View+"/Cart/cartMatch";
    public static final String FuKuan = Wai_Net_View+"/Userorder/payment";
    public static final String PingZheng = Wai_Net_View+"/Userorder/paymentUpload";
    public static final String DingDanXQ = Wai_Net_View+"/Userorder/Info";
    public static final String ShopCar = Wai_Net_View+"/Goods/goodsInfo";
    public static final String PingJia = Wai_Net_View+"/Userorder/gcomment";
    public static final String PingLun = Wai_Net_View+"/Userorder/goodsEval";    //商品评价
    /**
     * DINGDAN, ZHIFU and TUICHU carry agent_id=139, while the page URLs above them do not. FuKuan
     * and ZHIFU share the /Userorder/payment path and differ only by that query.
     */
    public static final String DINGDAN = Wai_Net_View+"/Userorder/index/?agent_id=139";
    public static final String ZHIFU = Wai_Net_View+"/Userorder/payment/?agent_id=139";
    public static final String TUICHU = Wai_Net_View+"/Public/login_out/?agent_id=139";
    public static final String ChaKanLuoZuan = Wai_Net_View+"/Cart/cartMatchList";
    public static final String ChaKanWuLiu = Wai_Net_View+"/Userorder/exper_list";

    /**
     * String.replace swaps every literal %D for the encoded keyword. For example, "a b" becomes
     * a%20b, giving Wai_Net_Data + "/Search/getList?keyword=a%20b&agent_id=139". Percent signs
     * produced by encoding are not scanned again, so a keyword cannot create a second placeholder.
     */
    public static String getLoadQuanju(String str) {
        // the keyword is URL-encoded, so '&', '#', spaces and Chinese text reach the server intact
        return LOAD_QUANJU.replace("%D", android.net.Uri.encode(str));
    }

    /**
     * Unlike getLoadQuanju, this method inserts str without encoding and uses replaceFirst, which
     * treats str as a regex replacement string. A '$' or '\' in str is interpreted instead of
     * copied and can throw, so str must be free of them. For example, getDetailUrl("5") returns
     * Wai_Net_Data + "/Article/getArticleCategoryList/?agent_id=139&cid=5".
     */
    public static String getDetailUrl(String str) {
        return LOAD_ZIXUN.replaceFirst("%D", str);
    }
}
