/*
 * Loads a list of RConsultTitle items and pages of RZiXun items for a given cid, chosen by the
 * message type given to handleMessage, and passes each parsed list to mModelChangeListener. Both
 * paths add mUid and mToken to the URL, log it with the token masked, send an untagged
 * asynchronous OkGo GET with a 5000 ms connect timeout, parse the reply with fastjson as RResult,
 * then parse its data string into a list. A ret of 100 delivers the list and
 * NetworkConst.STATECODE opens LoginActivity; the two methods differ in how other codes reach the
 * user.
 */
package com.solviria.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.solviria.activity.LoginActivity;
import com.solviria.base.BaseController;
import com.solviria.bean.RConsultTitle;
import com.solviria.bean.RResult;
import com.solviria.bean.RZiXun;
import com.solviria.cons.IDiyMessage;
import com.solviria.cons.NetworkConst;
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.LogUtlis;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 咨询
 */

public class ConsultController extends BaseController{

    public ConsultController(Context context) {
        super(context);
    }

    @Override
    protected void handleMessage(int type, Object[] args) {
        // Other message types are ignored.
        switch (type) {
            case IDiyMessage.ACTION_ZIXUNNEWS:
                // ACTION_ZIXUNNEWS needs args in this order: a String cid, an Integer page and an
                // Integer n; a wrong type or fewer than three args throws here, before any request
                // is made.
                okGoloadZiXun((String) args[0], (Integer) args[1], (Integer) args[2]);
                break;
            case IDiyMessage.ACTION_Consult:
                String ZXTitleUrl = "https://api-data.shop.example/Article/getCategoryList/?agent_id=139" + "&uid=" + mUid + "&token=" + mToken;
                okGoloadConsultTitle(ZXTitleUrl);
                break;
        }
    }

    private void okGoloadConsultTitle(String url) {
        LogUtlis.showLog("资讯标题GetUrl " + url.replace("&token=" + mToken, "&token=***"));
        OkGo.<String>get(url)
                .connTimeOut(5 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult resultBean = JSON.parseObject(s, RResult.class);
                            // A null parse result is skipped with no toast and no callback, unlike
                            // the RZiXun request, where it would throw and reach the catch.
                            if (resultBean != null) {
                                if (resultBean.getRet() == 100) {
                                    String data = resultBean.getData();
                                    ArrayList<RConsultTitle> consultTitle = (ArrayList<RConsultTitle>) JSON.parseArray(data, RConsultTitle.class);
                                    mModelChangeListener.onModelChanged(IDiyMessage.ACTION_Consult_RESULT, consultTitle);//回调
                                } else if(resultBean.getRet()==NetworkConst.STATECODE) {
                                    ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                                }
                                else {
                                    LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                                }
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
     * 获取资讯内容
     */

    private void okGoloadZiXun( String cid, Integer page, Integer n) {
        // The base comes from NetworkConst.getDetailUrl(cid) and paging is appended as page and n;
        // for page 2 and n 10 the query gains "&page=2&n=10" before uid and token, and a null page
        // or n becomes the text "null".
        String zixunUrl = NetworkConst.getDetailUrl(cid) + "&page=" + page + "&n=" + n + "&uid=" + mUid + "&token=" + mToken;
        LogUtlis.showLog("测试资讯内容Geturl " + zixunUrl.replace("&token=" + mToken, "&token=***"));
        OkGo.<String>get(zixunUrl)
                .connTimeOut(5 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult resultBean = JSON.parseObject(s, RResult.class);
                            if (resultBean.getRet() == 100) {
                                String data = resultBean.getData();
                                ArrayList<RZiXun> rZiXuns = (ArrayList<RZiXun>) JSON.parseArray(data, RZiXun.class);
                                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_ZIXUNNEWS_RESULT, rZiXuns);
                            } else if (resultBean.getRet() == NetworkConst.STATECODE) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true);
                            } else if (resultBean.getRet() == 101) {
                                LogUtlis.showToast(mContext, "没有更多的文章了！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A request failure only shows the toast; the listener is not called, so a
                        // page that failed has to be requested again by the caller.
                        LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                    }
                });

    }
}
