/*
 * Fetches two lists from the server, chosen by the message type given to handleMessage, and hands
 * each parsed list to mModelChangeListener under a matching result action. Both request methods
 * follow the same path: append the inherited mUid and mToken to a fixed URL, log it with the token
 * masked, send an asynchronous OkGo GET tagged with this controller, then parse the reply with
 * fastjson into RResult and branch on its ret code. A ret of 100 delivers data and
 * NetworkConst.STATECODE opens LoginActivity. Any other code, a parse error or a request failure
 * shows the same network-error toast.
 */
package com.solviria.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.solviria.activity.LoginActivity;
import com.solviria.base.BaseController;
import com.solviria.bean.RChanPing;
import com.solviria.bean.RPingPai;
import com.solviria.bean.RResult;
import com.solviria.cons.IDiyMessage;
import com.solviria.cons.NetworkConst;
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.LogUtlis;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 类别
 */

public class CategoryController extends BaseController{
    private Gson mGson;

    {
        mGson = new Gson();
    }

    public CategoryController(Context context) {
        super(context);
    }

    @Override
    protected void handleMessage(int type, Object[] args) {
        // Message types other than the two handled here are ignored, with no request and no
        // callback.
        switch (type) {
            case IDiyMessage.ACTION_CHANPINGFL:
                // mUid and mToken are read when the message is handled, so the URL carries
                // whatever session values the controller holds at that moment.
                String changpingUrl = "https://api-data.shop.example/Goods/getCategoryList/?agent_id=139" + "&uid=" + mUid + "&token=" + mToken;
                okGoloadChanPinFenLei(changpingUrl);
                break;
            case IDiyMessage.ACTION_PINGPAI:
                String pingpaiUrl = "https://api-data.shop.example/Goods/getSeriesList/?agent_id=139" + "&uid=" + mUid + "&token=" + mToken;
                okGoloadPingPai(pingpaiUrl);
                break;
        }
    }

    //品牌
    private void okGoloadPingPai( String url) {
        // Replacing "&token=" plus the real token with "&token=***" keeps the session token out of
        // the log; with mToken "abc", a URL ending "&uid=7&token=abc" is logged ending
        // "&uid=7&token=***".
        LogUtlis.showLog("品牌系列GetUrl " + url.replace("&token=" + mToken, "&token=***"));
        // tag(this) files the request under this controller in OkGo, and 5 * 1000 is a 5000 ms
        // connect timeout.
        OkGo.<String>get(url)
                .tag(this)
                .connTimeOut(5 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // A reply that is not valid JSON, or one that parses to null, makes
                            // the following calls throw; the catch below turns that into the error
                            // toast rather than letting the callback fail.
                            RResult resultBean = JSON.parseObject(s, RResult.class);
                            if (resultBean.getRet() == 100) {
                                String data = resultBean.getData();
                                // data is itself a JSON array string and is parsed a second time
                                // into RPingPai items; an empty array still reaches the listener
                                // as an empty list.
                                ArrayList<RPingPai> rPingPais = (ArrayList<RPingPai>) JSON.parseArray(data, RPingPai.class);
                                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_PINGPAI_RESULT, rPingPais);//回调品牌
                            } else if(resultBean.getRet()==NetworkConst.STATECODE) {
                                // On this code only LoginActivity is opened; the listener receives
                                // no result.
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            }
                            else {
                                LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                    }
                });

    }

    /**
     * 获取商品分类
     */

    public void okGoloadChanPinFenLei( String changPingUrl) {
        // String.valueOf turns a null argument into the text "null" for this log line only; the
        // GET below still gets the argument as passed.
        LogUtlis.showLog("获取产品分类GetUrl " + String.valueOf(changPingUrl).replace("&token=" + mToken, "&token=***"));
        OkGo.<String>get(changPingUrl)
                .tag(this)
                .connTimeOut(5 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult resultBean = JSON.parseObject(s, RResult.class);
                            if (resultBean.getRet() == 100) {
                                String data = resultBean.getData();
                                // Same two-step parse as okGoloadPingPai, but into RChanPing items
                                // reported as ACTION_CHANPINGFL_RESULT.
                                ArrayList<RChanPing> rChanPings = (ArrayList<RChanPing>) JSON.parseArray(data, RChanPing.class);
                                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_CHANPINGFL_RESULT, rChanPings);//回调产品分类
                            } else if(resultBean.getRet()==NetworkConst.STATECODE) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            }
                            else {
                                LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Request failures show the same toast as an unexpected ret code, so the
                        // user sees no difference, and the listener is not called.
                        LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                    }
                });

    }
}
