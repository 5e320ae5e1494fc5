/*
 * Holds the detail record for a single diamond listing: supplier identifiers, grading attributes,
 * several prices and discounts, certificate data and media links, each kept as a String with a
 * plain getter and setter. No method validates, converts or derives anything, so the value set is
 * the value returned, and a field that was never set reads as null. Numeric-looking values such as
 * prices, weight and discounts must be parsed by the caller. The several price fields are
 * independent, and nothing here keeps them consistent with one another.
 */
package com.solviria.bean;

public class RLuoZuanXQ {

    /*
    * gid	供应商钻石id
    tid	供应商钻石用到的托id
    type	系统自定类型
    agent_id	所属商家id
    supply_id	系统内部使用
    supply_gid	系统内部使用
    zm_gid	如果是主推货，关联系统内部的sl_agent_zhutuistore表的gid
    luozuan_type	1表示裸钻 0表示成品钻石，裸钻要在托上面定制
    biaoji_time	标记时间
    dia_discount	折扣，0.58就是五八折
    xiaoshou_price	钻石最终售价
    caigou_price	成本价
    meikadanjia	每卡售价
    cur_price	优惠卷抵后实际售价
    userdiscount	会员被折扣，即享受多少折
    luozuan_advantage	商家销售优势
    agent_luozuan_advantage	平台销售优势

    * */
    private String gid;	//供应商钻石id
    private String tid;	//供应商钻石用到的托id
    private String type;	//系统自定类型
    /**
     * Compared as text, so a check must match the strings "1" or "0"; an Integer 1 never equals
     * it, and null means the type was never set.
     */
    private String luozuan_type;	//1表示裸钻 0表示成品钻石，裸钻要在托上面定制
    private String biaoji_time;	//标记时间
    /**
     * Kept as text: Double.parseDouble("0.58") gives 0.58, but a null field throws
     * NullPointerException and an empty string throws NumberFormatException, so guard before
     * parsing.
     */
    private String dia_discount;	//折扣，0.58就是五八折
    /**
     * xiaoshou_price, caigou_price, meikadanjia and cur_price are separate strings, and none is
     * computed from another here, so updating one price leaves the others unchanged.
     */
    private String xiaoshou_price;	//钻石最终售价
    private String caigou_price;	//成本价
    private String meikadanjia;	//每卡售价
    private String cur_price;	//优惠卷抵后实际售价
    /**
     * Separate from dia_discount; nothing here multiplies or otherwise combines the two discounts.
     */
    private String userdiscount;	//会员被折扣，即享受多少折
    private String luozuan_advantage;	//商家销售优势
    private String agent_luozuan_advantage;// 平台销售优势
    /**
     * Unlike the other fields this one is public and has no getter or setter, so callers read and
     * write it directly, and nothing restricts what text it holds.
     */
    public String is_collection;   //是否收藏

    /**
     * These two fields have no inline note; their accessors near the end follow the same plain
     * get/set pattern and apply no default.
     */
    private String price_display_type;
    private String dia_discount_all;

    private String goods_number;    //商品编号
    private String belongs_id;  //供应商编号
    private String location;    //产地
    private String quxiang;     //取向
    /**
     * fluor and intensity (below) are separate strings; setting one leaves the other as it was.
     */
    private String fluor;       //荧光
    private  String polish;        //抛光
    private String symmetry;        //对称
    private String cut;             //切工
    private String intensity;       //荧光强度
    private String milk;            //奶白
    private String coffee;          //咖啡
    private String dia_table;       //台宽
    private String dia_depth;       //腰厚
    private String dia_size;        //尺寸
    /**
     * shape and shape_name (further down) are separate fields, and each setter writes only its
     * own, so code that reads both must set both.
     */
    private String shape;           //形状
    private String dia_global_price;    //单粒参考价格
    private String certificate_type;       //证书机构
    private String certificate_number;     //证书编号
    /**
     * supply_id, supply_gid and zm_gid are plain identifier strings; nothing here checks that they
     * refer to existing records.
     */
    private String supply_id;           //系统内部使用 供销商编号
    private String supply_gid;          //主推
    private String zm_gid;          //主推货 在商家推荐的主推的gid


    /**
     * The summary fields from here down are independent of the detailed ones above; price, for
     * example, is not tied to xiaoshou_price or cur_price.
     */
    private String goods_name;      //名称
    private String price;       //价格
    private String weight;      //重量
    private String color;       //颜色
    private String clarity;     //净度
    private String shape_name;  //形状
    private String imageurl; // 图片
    private String videourl; // 视频
    /**
     * Every accessor pair below reads or writes exactly one field with no side effect, so call
     * order never matters and a getter returns null until its setter has run.
     */
    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getCertificate_type() {
        return certificate_type;
    }

    public void setCertificate_type(String certificate_type) {
        this.certificate_type = certificate_type;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getCertificate_number() {
        return certificate_number;
    }

    public void setCertificate_number(String certificate_number) {
        this.certificate_number = certificate_number;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getQuxiang() {
        return quxiang;
    }

    public void setQuxiang(String quxiang) {
        this.quxiang = quxiang;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getPolish() {
        return polish;
    }

    public void setPolish(String polish) {
        this.polish = polish;
    }

    public String getSymmetry() {
        return symmetry;
    }

    public void setSymmetry(String symmetry) {
        this.symmetry = symmetry;
    }

    public String getFluor() {
        return fluor;
    }

    public void setFluor(String fluor) {
        this.fluor = fluor;
    }

    public String getMilk() {
        return milk;
    }

    public void setMilk(String milk) {
        this.milk = milk;
    }

    public String getCoffee() {
        return coffee;
    }

    public void setCoffee(String coffee) {
        this.coffee = coffee;
    }



    public String getDia_table() {
        return dia_table;
    }

    public void setDia_table(String dia_table) {
        this.dia_table = dia_table;
    }

    public String getDia_depth() {
        return dia_depth;
    }

    public void setDia_depth(String dia_depth) {
        this.dia_depth = dia_depth;
    }

    public String getDia_size() {
        return dia_size;
    }

    public void setDia_size(String dia_size) {
        this.dia_size = dia_size;
    }

    public String getDia_global_price() {
        return dia_global_price;
    }

    public void setDia_global_price(String dia_global_price) {
        this.dia_global_price = dia_global_price;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getBelongs_id() {
        return belongs_id;
    }

    public void setBelongs_id(String belongs_id) {
        this.belongs_id = belongs_id;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Declared here among the accessors instead of with the other fields; as with any Java field,
     * its position has no effect on behavior.
     */
    private String agent_id;

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getSupply_id() {
        return supply_id;
    }

    public void setSupply_id(String supply_id) {
        this.supply_id = supply_id;
    }

    public String getSupply_gid() {
        return supply_gid;
    }

    public void setSupply_gid(String supply_gid) {
        this.supply_gid = supply_gid;
    }

    public String getZm_gid() {
        return zm_gid;
    }

    public void setZm_gid(String zm_gid) {
        this.zm_gid = zm_gid;
    }

    public String getLuozuan_type() {
        return luozuan_type;
    }

    public void setLuozuan_type(String luozuan_type) {
        this.luozuan_type = luozuan_type;
    }

    public String getIntensity() {
        return intensity;
    }

    public void setIntensity(String intensity) {
        this.intensity = intensity;
    }

    /**
     * Returned exactly as stored; no date or time parsing or format check happens here.
     */
    public String getBiaoji_time() {
        return biaoji_time;
    }

    public void setBiaoji_time(String biaoji_time) {
        this.biaoji_time = biaoji_time;
    }

    public String getDia_discount() {
        return dia_discount;
    }

    public void setDia_discount(String dia_discount) {
        this.dia_discount = dia_discount;
    }

    public String getXiaoshou_price() {
        return xiaoshou_price;
    }

    public void setXiaoshou_price(String xiaoshou_price) {
        this.xiaoshou_price = xiaoshou_price;
    }

    public String getCaigou_price() {
        return caigou_price;
    }

    public void setCaigou_price(String caigou_price) {
        this.caigou_price = caigou_price;
    }

    public String getMeikadanjia() {
        return meikadanjia;
    }

    public void setMeikadanjia(String meikadanjia) {
        this.meikadanjia = meikadanjia;
    }

    public String getCur_price() {
        return cur_price;
    }

    public void setCur_price(String cur_price) {
        this.cur_price = cur_price;
    }

    public String getUserdiscount() {
        return userdiscount;
    }

    public void setUserdiscount(String userdiscount) {
        this.userdiscount = userdiscount;
    }

    public String getLuozuan_advantage() {
        return luozuan_advantage;
    }

    public void setLuozuan_advantage(String luozuan_advantage) {
        this.luozuan_advantage = luozuan_advantage;
    }

    public String getAgent_luozuan_advantage() {
        return agent_luozuan_advantage;
    }

    public void setAgent_luozuan_advantage(String agent_luozuan_advantage) {
        this.agent_luozuan_advantage = agent_luozuan_advantage;
    }

    public String getPrice_display_type() {
        return price_display_type;
    }

    public void setPrice_display_type(String price_display_type) {
        this.price_display_type = price_display_type;
    }

    public String getDia_discount_all() {
        return dia_discount_all;
    }

    public void setDia_discount_all(String dia_discount_all) {
        this.dia_discount_all = dia_discount_all;
    }

    public String getShape_name() {
        return shape_name;
    }

    public void setShape_name(String shape_name) {
        this.shape_name = shape_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Weight is text too, so parse it before comparing: string comparison orders "10.5" before
     * "9.2" because '1' sorts before '9'.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getClarity() {
        return clarity;
    }

    public void setClarity(String clarity) {
        this.clarity = clarity;
    }

    public String getCut() {
        return cut;
    }

    public void setCut(String cut) {
        this.cut = cut;
    }
}
