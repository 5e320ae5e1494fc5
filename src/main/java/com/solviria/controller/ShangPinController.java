/*
 * Turns goods request codes into GET requests to the shop API and hands parsed results back
 * through the inherited model-change listener. handleMessage picks an endpoint for each code,
 * fills the query from positional params plus the inherited mUid and mToken, and passes the URL to
 * one of four loaders. okLoadShangPin and okLoadProductShaiXuan unwrap a ret/data envelope twice
 * before parsing an RShangPin list. okloadLuoZuanSP and okSurePipei instead map the whole body
 * onto one bean. Every loader answers asynchronously, so results reach the listener later under a
 * separate result code, and network or parse failures only show a toast.
 */
package com.solviria.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.solviria.base.BaseController;
import com.solviria.bean.RLuoZuanPPSure;
import com.solviria.bean.RLuoZuanSP;
import com.solviria.bean.RResult;
import com.solviria.bean.RShangPin;
import com.solviria.bean.RShangPin1;
import com.solviria.cons.IDiyMessage;
import com.solviria.cons.NetworkConst;
import com.solviria.utils.LogUtlis;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Uses mContext, mUid, mToken and mModelChangeListener without declaring them, so all four come
 * from BaseController.
 */
public class ShangPinController extends BaseController {

    public ShangPinController(Context context){
        super(context);
    }

    @Override
    protected void handleMessage(int code, Object... params) {
        // params are read by position and concatenated, so each element becomes text through
        // string conversion. A null element turns into the literal text null in the query rather
        // than an error. Codes not listed here send nothing.
        switch (code){
            //商品
            case IDiyMessage.ACTION_SHANGPIN:
                // params[0] fills category_id and params[1] fills page_id. For example, params
                // {12, 3} give category_id=12&page_id=3, with goods_type fixed at 3.
                okLoadShangPin(IDiyMessage.ACTION_SHANGPIN,"https://api-data.shop.example/Goods/getGoodsList/?agent_id=139&category_id="+params[0]+"&page_id="+params[1]+"&goods_type=3&uid="+mUid+"&token="+mToken);
                break;
            case IDiyMessage.ACTION_PINPAI2:
                // Same endpoint and query as ACTION_XILIEXQ below. The two codes differ only in
                // the result code their answer comes back under.
                okLoadShangPin(IDiyMessage.ACTION_PINPAI2,"https://api-data.shop.example/Goods/getGoodsList/?agent_id=139&goods_series_id="+params[0]+"&page_id="+params[1]+"&uid="+mUid+"&token="+mToken);
                break;
            case IDiyMessage.ACTION_GEXINGDINGZHI:
                // params[2] must be non-null because equals is called on it. An empty string drops
                // both shape and weight. In both branches params[0] is ignored and category_id is
                // fixed at 60.
                if(params[2].equals("")){
                    okLoadShangPin(IDiyMessage.ACTION_GEXINGDINGZHI, "https://api-data.shop.example/Goods/getGoodsList/?agent_id=139&category_id=60&page_id="+params[1]+"&goods_type=4&uid="+mUid+"&token="+mToken);
                }else
                {
                    // Example: params {x, 1, s, w} produce
                    // page_id=1&goods_type=4&shape=s&weight=w, so params[3] is only read when a
                    // shape is given.
                    okLoadShangPin(IDiyMessage.ACTION_GEXINGDINGZHI, "https://api-data.shop.example/Goods/getGoodsList/?agent_id=139&category_id=60&page_id="+params[1]+"&goods_type=4&shape="+params[2]+"&weight="+params[3]+"&uid="+mUid+"&token="+mToken);
                }
                break;
            case IDiyMessage.ACTION_QIANGGOUXQ:
                // Uses a different endpoint path and takes only a page number in params[0]. Its
                // answer is still unwrapped by the same two-level envelope parsing in
                // okLoadShangPin.
                okLoadShangPin(IDiyMessage.ACTION_QIANGGOUXQ,"https://api-data.shop.example/Index/indexSnapBuyingProduct/?agent_id=139&page_id="+params[0]+"&uid="+mUid+"&token="+mToken);
                break;
            case IDiyMessage.ACTION_XILIEXQ:
                okLoadShangPin(IDiyMessage.ACTION_XILIEXQ, "https://api-data.shop.example/Goods/getGoodsList/?agent_id=139&goods_series_id="+params[0]+"&page_id="+params[1]+"&uid="+mUid+"&token="+mToken);
                break;
            case IDiyMessage.ACTION_TUIJIEXQ:
                // Sends only gid from params[0] and no page_id, so this request carries no paging.
                okLoadShangPin(IDiyMessage.ACTION_TUIJIEXQ, "https://api-data.shop.example/Goods/getGoodsList/?agent_id=139&gid="+params[0]+"&uid="+mUid+"&token="+mToken);
                break;
            //商品筛选
            case IDiyMessage.ACTION_SHAIXUAN_DINGZHI_DOING:
                // All three filter codes share okLoadProductShaiXuan, which reports each of them
                // under one result code. The receiver therefore cannot tell from the code alone
                // which filter ran.
                okLoadProductShaiXuan("https://api-data.shop.example/Goods/getGoodsList/?agent_id=139&goods_attr_filter="+params[0]+"&goods_type=4&page_id="+params[1]+"&uid="+mUid+"&token="+mToken);
                break;
            case IDiyMessage.ACTION_SHAIXUAN_QIANGGOU_DOING:
                okLoadProductShaiXuan("https://api-data.shop.example/Goods/getGoodsList/?agent_id=139&goods_attr_filter="+params[0]+"&page_id="+params[1]+"&preferential=1&uid="+mUid+"&token="+mToken);
                break;
            case IDiyMessage.ACTION_SHAIXUAN_CHANPIN_DOING:
                // Unlike the other two filter cases, this one also reads params[2], as
                // category_id.
                okLoadProductShaiXuan("https://api-data.shop.example/Goods/getGoodsList/?agent_id=139&goods_attr_filter="+params[0]+"&goods_type=3&page_id="+params[1]+"&category_id="+params[2]+"&uid="+mUid+"&token="+mToken);
                break;
            case IDiyMessage.ACTION_PIPEISHANGPIN:
                // Four positional params fill cart_id, material_id, tid and deputystoneId in that
                // order. The request goes to a second host rather than the goods-list one.
                okloadLuoZuanSP("https://api-view.shop.example/Cart/custom_goodinfo/?agent_id=139&cart_id="+params[0]+"&material_id="+params[1]+"&tid="+params[2]+"&deputystoneId="+params[3]+"&uid="+mUid+"&token="+mToken);
                break;
            case IDiyMessage.ACTION_QUERENPIPEI:
                // params[2] goes into AndroidSession. The reply is mapped whole by okSurePipei
                // without any ret check.
                okSurePipei("https://api-view.shop.example/Cart/lzppAddCart/?agent_id=139&goodId="+params[0]+"&type=1&cart_id="+params[1]+"&AndroidSession="+params[2]+"&uid="+mUid+"&token="+mToken);
                break;
        }
    }

    /**
     * 获取商品信息
     * @param url
     */
    private void okLoadShangPin(final int code, String url){
        // code is final so the anonymous callback can read it later to pick the result code. The
        // log masks the token: ...&token=abc&x=1 is logged as ...&token=***&x=1, because [^&]*
        // stops at the next ampersand.
        LogUtlis.showLog("测试获取商品数据Geturl "+url.replaceAll("token=[^&]*","token=***"));
        // The request is tagged with this controller and given a 5000 ms connect timeout. execute
        // returns at once, and the outcome arrives later in the callback.
        OkGo.get(url)
                .tag(this)
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // The outer envelope carries ret and a data string. A null parse
                            // result skips every branch silently.
                            RResult resultBean= JSON.parseObject(s,RResult.class);
                            if (resultBean!=null){
                                // Only ret 100 leads to parsing. Any ret other than 100 and
                                // NetworkConst.STATECODE is dropped, with no callback and no
                                // toast.
                                if (resultBean.getRet()== 100){
                                    // data holds a second JSON object whose own data field is the
                                    // goods array, hence two parses before the list exists. A null
                                    // shangpin1 throws inside the try and ends in the toast.
                                    RShangPin1 shangpin1=JSON.parseObject(resultBean.getData(),RShangPin1.class);
                                    //先把数据带入实体类
                                    ArrayList<RShangPin> rShangPins= (ArrayList<RShangPin>) JSON.parseArray(shangpin1.getData(),RShangPin.class);
                                    //查询成功后把实体类传到控制层去处理 由于页面不同 需要传入不同数据
                                    switch (code){
                                        // Each of the six request codes maps to its matching
                                        // result code. Any other code would parse the list but
                                        // notify nobody.
                                        case IDiyMessage.ACTION_SHANGPIN:
                                            mModelChangeListener.onModelChanged(IDiyMessage.ACTION_SHANGPIN_RESULT,rShangPins);
                                            break;
                                        case IDiyMessage.ACTION_PINPAI2:
                                            mModelChangeListener.onModelChanged(IDiyMessage.ACTION_PINPAI2_RESULT,rShangPins);
                                            break;
                                        case IDiyMessage.ACTION_GEXINGDINGZHI:
                                            mModelChangeListener.onModelChanged(IDiyMessage.ACTION_GEXINGDINGZHI_RESULT,rShangPins);
                                            break;
                                        case IDiyMessage.ACTION_QIANGGOUXQ:
                                            mModelChangeListener.onModelChanged(IDiyMessage.ACTION_QIANGGOUXQ_RESULT,rShangPins);
                                            break;
                                        case IDiyMessage.ACTION_XILIEXQ:
                                            mModelChangeListener.onModelChanged(IDiyMessage.ACTION_XILIEXQ_RESULT, rShangPins);
                                            break;
                                        case IDiyMessage.ACTION_TUIJIEXQ:
                                            mModelChangeListener.onModelChanged(IDiyMessage.ACTION_TUIJIEXQ_RESULT,rShangPins);
                                            break;
                                    }
                                }
                                //状态为298 通知界面处理
                                else if (resultBean.getRet()==NetworkConst.STATECODE){
                                    // The listener gets DENGLU_YICHANG with 0 as payload and
                                    // decides what to do. SouSuoController differs: it opens
                                    // LoginActivity itself for the same status.
                                    mModelChangeListener.onModelChanged(IDiyMessage.DENGLU_YICHANG,0);
                                }
                            }
                        }catch (Exception e){
                            // This catch also covers the ArrayList cast above, which holds only
                            // while fastjson's parseArray returns an ArrayList. It also covers any
                            // null from the nested parses. Each of these ends as the same network
                            // toast.
                            e.printStackTrace();
                            LogUtlis.showToast(mContext,"当前网络环境存在异常！");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Transport failures only toast. The listener hears nothing, so a screen
                        // waiting for a result code gets no callback.
                        LogUtlis.showToast(mContext,"当前网络环境存在异常！");
                    }
                });
    }

    /**
     * 成品筛选商品
     * @param url
     */
    private void okLoadProductShaiXuan(String url){
        // Masks the token in the log the same way okLoadShangPin does.
        LogUtlis.showLog("测试成品筛选Geturl "+url.replaceAll("token=[^&]*","token=***"));
        OkGo.get(url)
                .tag(this)
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult resultBean= JSON.parseObject(s,RResult.class);
                            if (resultBean!=null){
                                if (resultBean.getRet()== 100){
                                    RShangPin1 shangpin1=JSON.parseObject(resultBean.getData(),RShangPin1.class);
                                    //先把数据带入实体类
                                    ArrayList<RShangPin> rShangPins= (ArrayList<RShangPin>) JSON.parseArray(shangpin1.getData(),RShangPin.class);
                                    // Uses the same two-level unwrapping as okLoadShangPin. Every
                                    // filter request reports under ACTION_SHAIXUAN_DOING_RESULT
                                    // regardless of which case sent it.
                                    mModelChangeListener.onModelChanged(IDiyMessage.ACTION_SHAIXUAN_DOING_RESULT,rShangPins);
                                }
                                //状态为298 通知界面处理
                                else if (resultBean.getRet()==NetworkConst.STATECODE){
                                    mModelChangeListener.onModelChanged(IDiyMessage.DENGLU_YICHANG,0);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            LogUtlis.showToast(mContext,"当前网络环境存在异常！");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtlis.showToast(mContext,"当前网络环境存在异常！");
                    }
                });
    }

    /**
     * 确认匹配加载商品
     * @param url
     */
    private void okloadLuoZuanSP(String url){
        LogUtlis.showLog("确认匹配GetUrl "+url.replaceAll("token=[^&]*","token=***"));
        OkGo.get(url)
                .tag(this)
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // No ret check: the whole body is mapped onto RLuoZuanSP and passed on
                            // even when the server reports an error, so the receiver must inspect
                            // the bean itself. A body that cannot be parsed throws into the catch.
                            RLuoZuanSP rLuoZuanSP= JSON.parseObject(s,RLuoZuanSP.class);
                            mModelChangeListener.onModelChanged(IDiyMessage.ACTION_PIPEISHANGPIN_RESULT,rLuoZuanSP);
                        }catch (Exception e){
                            e.printStackTrace();
                            LogUtlis.showToast(mContext,"当前网络环境存在异常！");
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtlis.showToast(mContext,"当前网络环境存在异常！");
                    }
                });
    }

    /**
     * Like okloadLuoZuanSP, it hands the whole parsed body to the listener. Here it arrives as an
     * RLuoZuanPPSure under ACTION_QUERENPIPEI_RESULT, after the same token-masked log line.
     */
    private void okSurePipei(String url){
        LogUtlis.showLog("测试确定定制Geturl "+url.replaceAll("token=[^&]*","token=***"));
        OkGo.get(url)
                .tag(this)
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RLuoZuanPPSure rLuoZuanPPSure= JSON.parseObject(s,RLuoZuanPPSure.class);
                            mModelChangeListener.onModelChanged(IDiyMessage.ACTION_QUERENPIPEI_RESULT,rLuoZuanPPSure);
                        }catch (Exception e){
                            e.printStackTrace();
                            LogUtlis.showToast(mContext,"当前网络环境存在异常！");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtlis.showToast(mContext,"当前网络环境存在异常！");
                    }
                });
    }
}
