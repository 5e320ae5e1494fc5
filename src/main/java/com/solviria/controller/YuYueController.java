/*
 * Sends three store-appointment actions from handleMessage to the store API through OkGo HTTP
 * requests, each carrying the mUid and mToken held by the base controller. Each response is parsed
 * with fastjson into an RResult. A successful result goes back through mModelChangeListener under
 * a matching result action. The session code NetworkConst.STATECODE either goes to the listener or
 * opens LoginActivity directly, depending on the request. Network errors and parse exceptions both
 * end in the same toast, and every request is tagged with this controller instance.
 */
package com.solviria.controller;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.solviria.activity.LoginActivity;
import com.solviria.base.BaseController;
import com.solviria.bean.RResult;
import com.solviria.bean.RYuYue;
import com.solviria.cons.IDiyMessage;
import com.solviria.cons.NetworkConst;
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.LogUtlis;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class YuYueController extends BaseController {

    private Bitmap mBitmap;

    public YuYueController(Context context) {
        super(context);
    }

    @Override
    protected void handleMessage(int what, Object[] args) {
        // Action codes not listed below match no case, so no request is sent for them.
        switch (what) {
            // args[0] and args[1] are concatenated as page and page size n, so any object's
            // toString works; for example args {2, 10} yields page=2&n=10.
            case IDiyMessage.ACTION_YUYUE://在线预约获取门店信息
                okLoadYuYue("https://api-data.shop.example/Store/storeList/?agent_id=139&page=" + args[0] + "&n=" + args[1] + "&uid=" + mUid + "&token=" + mToken);
                break;
            // args must hold three Strings in the order province, city, district; a non-String
            // argument throws ClassCastException here, before any request is made.
            case IDiyMessage.ACTION_YUYUE_INFO://在线预约根据省市区返回门店信息
                okLoadYuYueInfo("https://api-data.shop.example/Store/getStoreList/?agent_id=139&uid=" + mUid + "&token=" + mToken,
                        (String) args[0], (String) args[1], (String) args[2]);
                break;
            // Expects seven String args in the order province, city, district, store, time, name,
            // phone, matching the parameters of okLoadYuYueBaoCun.
            case IDiyMessage.ACTION_QUERENYUYUE://确认在线预约
                okLoadYuYueBaoCun("https://api-data.shop.example/Store/onlineBooked/?agent_id=139&uid=" + mUid + "&token=" + mToken,
                        (String) args[0], (String) args[1], (String) args[2], (String) args[3], (String) args[4],
                        (String) args[5], (String) args[6]);
                break;
        }
    }

    private void okLoadYuYue(String url) {
        LogUtlis.showLog("获取所有门店信息GetUrl " + url);
        // A GET request that fails to connect within 5000 ms ends in onError rather than
        // onSuccess.
        GetRequest request = OkGo.get(url)//
                .tag(this)//
                .connTimeOut(5000);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    RResult resultBean = JSON.parseObject(s, RResult.class);
                    if (resultBean != null) {
                        // Only ret 100 counts as success, and its data field is itself a JSON
                        // array string of RYuYue; any ret other than 100 or STATECODE is dropped
                        // without any callback.
                        if (resultBean.getRet() == 100) {
                            ArrayList<RYuYue> rYuYues = (ArrayList<RYuYue>) JSON.parseArray(resultBean.getData(), RYuYue.class);
                            mModelChangeListener.onModelChanged(IDiyMessage.ACTION_YUYUE_RESULT, rYuYues);
                        } else if (resultBean.getRet() == NetworkConst.STATECODE) {
                            // Here an expired session is only reported to the listener as
                            // DENGLU_YICHANG with payload 0, while the two POST requests open
                            // LoginActivity themselves.
                            mModelChangeListener.onModelChanged(IDiyMessage.DENGLU_YICHANG, 0);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures, including a data field that is not a JSON array, get the
                    // same toast as a failed network call.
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

    private void okLoadYuYueInfo(String url, String province_id, String city_id, String district_id) {
        LogUtlis.showLog("在线预约根据省市区返回门店信息Post参数province_id、city_id、district_id。。。url " + url);
        LogUtlis.showLog("province_id" + province_id + ";city_id" + city_id + ";district_id" + district_id);
        // The location ids go in the POST form body, while uid and token stay in the query string
        // built by handleMessage.
        PostRequest request = OkGo.post(url)//
                .tag(this)//
                .connTimeOut(5000)//
                .params("province_id", province_id)
                .params("city_id", city_id)
                .params("district_id", district_id);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    RResult rResult = JSON.parseObject(s, RResult.class);
                    if (rResult != null) {
                        if (rResult.getRet() == 100) {
                            ArrayList<RYuYue> rYuYues = (ArrayList<RYuYue>) JSON.parseArray(rResult.getData(), RYuYue.class);
                            mModelChangeListener.onModelChanged(IDiyMessage.ACTION_YUYUE_INFO_RESULLT, rYuYues);
                        } else if (rResult.getRet() == NetworkConst.STATECODE) {
                            // On the session code this request does not call the listener at all
                            // and goes straight to the login screen.
                            ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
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

    private void okLoadYuYueBaoCun(String url, String province_id, String city_id, String district_id, String store_id, String time, String name, String phone) {
        LogUtlis.showLog("确认在线预约Post参数province_id、city_id、district_id、store_id、time、name、phone。。。url " + url);
        LogUtlis.showLog("province_id" + province_id + ":city_id" + city_id + ":district_id" + district_id + ":store_id" + store_id + ":time" + time + ":name" + name + ":phone" + phone);
        // All seven booking fields are posted as form parameters, with the same 5000 ms connection
        // timeout.
        PostRequest request = OkGo.post(url)//
                .tag(this)//
                .connTimeOut(5000)//
                .params("province_id", province_id)
                .params("city_id", city_id)
                .params("district_id", district_id)
                .params("store_id", store_id)
                .params("time", time)
                .params("name", name)
                .params("phone", phone);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    RResult results = JSON.parseObject(s, RResult.class);
                    // There is no null or ret 100 check here, so every result except the session
                    // code is forwarded whole and the receiver must read getRet itself; a null
                    // parse result throws here and ends in the catch toast.
                    if (results.getRet() == NetworkConst.STATECODE) {
                        ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                    } else {
                        mModelChangeListener.onModelChanged(IDiyMessage.ACTION_QUERENYUYUE_RESULT, results);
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
}
