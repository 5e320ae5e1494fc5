/*
 * Holds int codes that name app actions, most of them in request/result pairs where the result is
 * the request plus one, such as ACTION_BANNER 0 and ACTION_BANNER_RESULT 1. The class declares
 * only public static final int fields and no methods, so it keeps no state. Each field is a
 * compile-time constant, so classes that read it embed the number when they are compiled. A
 * changed value reaches them only after they are recompiled too.
 */
package com.solviria.cons;

public class IDiyMessage {

    /**
     * 获取轮播图
     */
    public static final int ACTION_BANNER = 0;
    /**
     * Up to 71, most pairs put the request on an even number and its result on the next odd one.
     * Code that maps a request to its result by adding one relies on that step.
     */
    public static final int ACTION_BANNER_RESULT = 1;

    /**
     * 获取主题推荐
     */
    public static final int ACTION_RECOMMEND = 2;
    public static final int ACTION_RECOMMEND_RESULT = 3;

    //开启主页面
    public static final int ACTION_START_MAIN_AC = 4;
    //开始登陆
    public static final int ACTION_START_LOGIN_AC = 5;

    /**
     * 获取首页热门抢购数据
     */
    public static final int ACTION_QIANGGOU = 6;
    /**
     * ACTION_QUIANGGOU at 6 restarts the even-request pairing after 4 and 5, which are two
     * separate actions with no result codes.
     */
    public static final int ACTION_QIANGGOU_RESULT = 7;

    /**
     * 获取 分类系列
     */
    public static final int ACTION_XILIE = 8;
    public static final int ACTION_XILIE_RESULT = 9;


    /**
     * 获取 分类推荐
     */
    public static final int ACTION_TUIJIAN = 10;
    public static final int ACTION_TUIJIAN_RESULT = 11;

    /**
     *获取产品分类
     */
    public static final int ACTION_CHANPINGFL = 12;
    public static final int ACTION_CHANPINGFL_RESULT = 13;

    /**
     * 获取品牌数据
     */
    public static final int ACTION_PINGPAI = 14;
    public static final int ACTION_PINGPAI_RESULT = 15;

    /**
     * 获取商品数据
     */
    public static final int ACTION_SHANGPIN = 16;
    public static final int ACTION_SHANGPIN_RESULT = 17;


    /**
     * 获取品牌2
     */
    public static final int ACTION_PINPAI2 = 18;
    public static final int ACTION_PINPAI2_RESULT = 19;

    /**
     * 获取资讯新闻
     */
    public static final int ACTION_ZIXUNNEWS = 20;
    public static final int ACTION_ZIXUNNEWS_RESULT = 21;

    /**
     * 获取个性定制
     */
    public static final int ACTION_GEXINGDINGZHI = 22;
    public static final int ACTION_GEXINGDINGZHI_RESULT = 23;

    /**
     * 获取搜索词
     */
    public static final int ACTION_SOUSUO = 24;
    /**
     * This pairs with ACTION_SOUSUO at 24 even though the stem is spelled differently, so find the
     * partner by value rather than by name.
     */
    public static final int ACTION_SUOSOU_RESULT = 25;

    /**
     * 获取咨询顾问
     */
    public static final int ACTION_Consult = 26;
    public static final int ACTION_Consult_RESULT = 27;

    /**
     * 获取咨询行业
     */
    public static final int ACTION_HANGYE = 28;
    public static final int ACTION_HANGYE_RESULT = 29;

    /**
     * 获取点击banner
     */
    public static final int ACTION_BANNERCLICK = 30;
    public static final int ACTION_BANNERCLICK_RESULT = 31;

    /**
     * 获取抢购详情
     */
    public static final int ACTION_QIANGGOUXQ = 32;
    public static final int ACTION_QIANGGOUXQ_RESULT = 33;

    /**
     * 获取系列详情
     */
    public static final int ACTION_XILIEXQ = 34;
    public static final int ACTION_XILIEXQ_RESULT = 35;

    /**
     * 获取推荐详情
     */
    public static final int ACTION_TUIJIEXQ = 36;
    public static final int ACTION_TUIJIEXQ_RESULT = 37;

    /**
     * 获取登陆接口
     */
    public static final int ACTION_LOGIN = 38;
    public static final int ACTION_LOGIN_RESULT = 39;

    /**
     *获取验证码接口
     */
    public static final int ACTION_YANZHENG = 40;
    public static final int ACTION_YANZHENG_RESULT = 41;

    /**
     * 注册接口
     */
    public static final int ACTION_ZHUCE = 42;
    public static final int ACTION_ZHUCE_RESULT = 43;

    /**
     * 保存用户名和密码的接口
     */

    public static final int ACTION_SAVEUSERANDPWD = 44;
    public static final int ACTION_SAVEUSERANDPWD_RESULT = 45;

    /**
     * 查询用户操作的接口
     */
    public static final int QUERY_USER_ACTION = 46;
    public static final int QUERY_USER_ACTION_RESULT = 47;

    /**
     * 修改密码的接口
     */
    public static final int ACTION_CHANGE_PWD = 48;
    public static final int ACTION_CHANGE_PWD_RESULT = 49;

    /**
     * 退出App的接口
     */
    public static final int ACTION_TUICHU_APP = 50;
    public static final int ACTION_TUICHU_APP_RESULT = 51;

    /**
     *找回密码的验证码接口
     */

    public static final int ACTION_ZHAOMI_YANZHENG = 52;
    public static final int ACTION_ZHAOMI_YANZHENG_RESULT = 53;

    /**
     * 保存信息的接口
     */

    public static final int ACTION_BAOCUNXINXI = 54;
    public static final int ACTION_BAOCUNXINXI_RESULT = 55;

    /**
     * 获取用户信息的接口
     */
    public static final int ACTION_HUOQUUSERINFO = 56;
    public static final int ACTION_HUOQUUSERINFO_RESULT = 57;

    public static final int ACTION_ADDRESS = 58;
    public static final int ACTION_ADDRESS_RESULT = 59;

    public static final int ACTION_NEWADDRESS = 60;
    public static final int ACTION_NEWADDRESS_RESULT = 61;

    public static final int ACTION_XIUGAIADDRESS = 62;
    public static final int ACTION_XIUGAIADDRESS_RESULT = 63;

    public static final int ACTION_DELETE_ADDRESS = 64;
    public static final int ACTION_DELETE_ADDRESS_RESULT = 65;

    /**
     * 获取消息的接口
     */
    public static final int ACTION_XIAOXI = 66;
    public static final int ACTION_XIAOXI_RESULT = 67;

    /**
     * 消息删除的接口
     */
    public static final int ACTION_XIAOXI_DELETE = 68;
    public static final int ACTION_XIAOXI_DELETE_RESULT = 69;

    /**
     * 修改密码的接口
     */
    public static final int ACTION_XIUGAIMIMA = 70;
    public static final int ACTION_XIUGAIMIMA_RESULT = 71;

    /**
     * 退出的接口
     */
    public static final int ACTION_TUICHU = 72;
    /**
     * This result takes 721 instead of 73, which keeps it apart from ACTION_SEVANET_TOKEN at 73.
     * For the next three pairs (73/74, 75/76, 77/78) the request is odd and the result the next
     * even number.
     */
    public static final int ACTION_TUICHU_RESULT = 721;

    /**
     * 获取token的接口
     */
    public static final int ACTION_SEVANET_TOKEN = 73;
    public static final int ACTION_SEVANET_TOKEN_RESULT = 74;

    /**
     * 上传头像到服务器
     */
    public static final int SHANGCHUAN_TOUXIANG = 75;
    public static final int SHANGCHUAN_TOUXIANG_RESULT = 76;

    /**
     * 筛选
     */
    public static final int ACTION_SHAIXUAN = 77;
    public static final int ACTION_SHAIXUAN_RESULT = 78;

    /**
     * ACTION_SHANGCHUAN_TOUXIANG at 79 has no result code. Its name differs from
     * SHANGCHUAN_TOUXIANG (75) only by the prefix, so the two are easy to swap by mistake.
     */
    public static final int ACTION_SHANGCHUAN_TOUXIANG = 79;

    /**
     * 80 and 81 return to an even request with an odd result, and that layout runs up to
     * ACTION_QUERENYUYUE_RESULT at 89.
     */
    public static final int ACTION_SHAIXUAN_DOING = 80;
    public static final int ACTION_SHAIXUAN_DOING_RESULT = 81;

    public static final int ACTION_SHIDAI = 82;
    public static final int ACTION_SHIDAI_RESULT = 83;


    public static final int ACTION_YUYUE = 84;
    public static final int ACTION_YUYUE_RESULT = 85;

    public static final int ACTION_YUYUE_INFO = 86;
    public static final int ACTION_YUYUE_INFO_RESULLT = 87;

    public static final int ACTION_QUERENYUYUE = 88;
    public static final int ACTION_QUERENYUYUE_RESULT = 89;

    public static final int ACTION_QUJUSOUSUO = 30;
    public static final int ACTION_QUJUSOUSUO_RESULT = 31;

    /**
     * DENGLU_YICHANG stands alone at 100, with no result code, between the block ending at 89 and
     * the block starting at 101.
     */
    public static final int DENGLU_YICHANG = 100;


    /**
     * 获取匹配的钻石数据
     */
    public static final int ACTION_PIPEILUOZUAN = 101;
    /**
     * From 101 through ACTION_SHOPCAR_NUM_RESULR at 116 the request is odd and the result the next
     * even number.
     */
    public static final int ACTION_PIPEILUOZUAN_RESULT = 102;


    public static final int ACTION_PIPEISHANGPIN = 103;
    public static final int ACTION_PIPEISHANGPIN_RESULT = 104;

    public static final int ACTION_ADDLUOZUAN = 105;
    public static final int ACTION_ADDLUOZUAN_RESULT = 106;

    public static final int ACTION_QUERENPIPEI = 107;
    public static final int ACTION_QUERENPIPEI_RESULT = 108;

    public static final int ACTION_LUOZUAN_SHAIXUAN = 109;
    public static final int ACTION_LUOZUAN_SHAIXUAN_RESULT = 110;

    public static final int ACTION_FOOTIMAGE = 111;
    public static final int ACTION_FOOTIMAGE_RESULT = 112;

    public static final int ACTION_TOPCOLOR = 113;
    public static final int ACTION_TOPCOLOR_RESULR = 114;

    public static final int ACTION_SHOPCAR_NUM = 115;
    public static final int ACTION_SHOPCAR_NUM_RESULR = 116;

    public static final int ACTION_SHOPCAR_DATA = 117;
    public static final int ACTION_SHOPCAR_DATA_RESULR = 118;
    /**
     * Codes 119 to 121 have no request of their own. Together with 118 they form a run of _RESULR
     * codes after ACTION_SHOPCAR_DATA at 117.
     */
    public static final int ACTION_SHOPCAR_NUMBER_DATA_RESULR = 119;
    public static final int ACTION_SHOPCAR_DELETE_DATA_RESULR = 120;
    public static final int ACTION_SHOPCAR_DELETE_SELECT_DATA_RESULR = 121;
    /**
     * From 122 to 130 each code stands alone, with no _RESULT partner.
     */
    public static final int ACTION_ORDERDETA_DATA = 122;
    public static final int ACTION_SUBMITORDER_DATA = 123;
    public static final int ACTION_GOODSDETAILS_DATA = 124;
    public static final int ACTION_GOODSDETAILS_DATA_HAND = 125;
    public static final int ACTION_GOODSDETAILS_DATA_MATERIAL = 126;
    public static final int ACTION_GOODSDETAILS_DATA_PRICE = 127;
    /**
     * Each _DEFAULT code is its plain counterpart plus three: HAND 125 to 128, MATERIAL 126 to
     * 129, PRICE 127 to 130.
     */
    public static final int ACTION_GOODSDETAILS_DATA_HAND_DEFAULT = 128;
    public static final int ACTION_GOODSDETAILS_DATA_MATERIAL_DEFAULT = 129;
    public static final int ACTION_GOODSDETAILS_DATA_PRICE_DEFAULT = 130;

    /**
     * 商品详情页的添加到购物车
     */
    public static final int ACTION_ADDSHOPCAR = 131;
    /**
     * ACTION_GETPHONENUMBER takes 133 and is declared before ACTION_SHOPCARNUMBAER at 132, so
     * source order is not value order here. Codes 131 to 133 all lack result codes.
     */
    public static final int ACTION_GETPHONENUMBER = 133;
    /**
     * 商品详情页购物车的加减
     */
    public static final int ACTION_SHOPCARNUMBAER = 132;

    /**
     * 筛选
     */

    public static final int ACTION_DINGZHI_SHAIXUAN = 771;
    /**
     * The 77x filter codes append a digit to ACTION_SHAIXUAN's 77: 771 for ACTION_DINGZHI_SHAIXUAN
     * just above, 772 here, then 773 and 774. The 80x codes below append one to
     * ACTION_SHAIXUAN_DOING's 80. None of them has a result code.
     */
    public static final int ACTION_QIANGGOU_SHAIXUAN = 772;
    public static final int ACTION_XILIE_SHAIXUAN = 773;
    public static final int ACTION_CHANPIN_SHAIXUAN = 774;
    public static final int ACTION_SHAIXUAN_DINGZHI_DOING = 801;
    public static final int ACTION_SHAIXUAN_QIANGGOU_DOING = 802;
    /**
     * 803 matches ACTION_CHANPIN_SHAIXUAN 774 by name, the way 801 and 802 match 771 and 772.
     * ACTION_XILIE_SHAIXUAN 773 has no _DOING counterpart.
     */
    public static final int ACTION_SHAIXUAN_CHANPIN_DOING = 803;
}
