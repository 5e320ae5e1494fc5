/*
 * Loads the order being confirmed, submits it, and fetches a phone number for
 * OrderDetailsActivity. Each public method sends a GET and parses the reply once with fastjson,
 * only to catch NetworkConst.STATECODE, which opens LoginActivity. It then parses the same body
 * again with Gson into a typed bean and hands it straight to the activity's onModelChanged under
 * the caller's action code. handleMessage is empty, so callers must use these methods directly
 * rather than the base controller's message path.
 */
package com.solviria.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.solviria.MyApplication;
import com.solviria.activity.LoginActivity;
import com.solviria.activity.OrderDetailsActivity;
import com.solviria.base.BaseController;
import com.solviria.bean.RetMsgBean;
import com.solviria.bean.CgpPhoneNumberBean;
import com.solviria.bean.CgpSubmitOrderBean;
import com.solviria.bean.RResult;
import com.solviria.cons.NetworkConst;
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.LogUtlis;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderDetailsController extends BaseController {
    /**
     * Holds the constructor's context cast to OrderDetailsActivity; building this controller from
     * any other Context throws ClassCastException.
     */
    private final OrderDetailsActivity activityOrderDetails;
    private Gson mGson;

    public OrderDetailsController(Context context) {
        super(context);
        activityOrderDetails = (OrderDetailsActivity) context;
        //Gson对象用法很简单，利用fromJson 方法
        mGson = new Gson();
    }

    /**
     * Empty: any action sent through the base dispatch is dropped without a reply.
     */
    @Override
    protected void handleMessage(int action, Object... obj) {

    }

    /**
     * url must already contain a query string, since everything is appended with '&'. For example
     * "x?a=1" becomes "x?a=1&uid=…&token=…&cart_id=<pingjieCartid
     * result>&<MyApplication.weiYiBiaoShi>". Nothing appended is URL-encoded.
     */
    public void loadOrderDeta(String url, final int action, List list) {
        StringBuffer cartid = pingjieCartid(list);
        url = url + "&uid=" + mUid + "&token=" + mToken + "&cart_id=" + cartid + "&" + MyApplication.weiYiBiaoShi;
        LogUtlis.showLog("测试获取到确认订单Geturl " + url);
        OkGo.get(url)
                .tag(this)
                .connTimeOut(5000L)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String message, Call call, Response response) {
                        try {
                            RResult results = JSON.parseObject(message, RResult.class);
                            if (results.getRet() == NetworkConst.STATECODE) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                LogUtlis.showLog("测试获取到确认订单内容" + message);
                                // The second parse reads the same body as CgpSubmitOrderBean; a
                                // Gson type mismatch throws into the catch below.
                                CgpSubmitOrderBean cgpSubmitOrderBean = mGson.fromJson(message, CgpSubmitOrderBean.class);
                                activityOrderDetails.onModelChanged(action, cgpSubmitOrderBean);
                            }
                        } catch (Exception e) {
                            //解析错误
                            e.printStackTrace();
                            LogUtlis.showToast(activityOrderDetails, "获取订单当前网络环境存在异常！");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A transport error is only logged, and the activity gets neither a
                        // callback nor a toast.
                        LogUtlis.showLog("测试获取到确认订单数据失败" + e.toString());
                    }
                });
    }

    /**
     * Builds the query like loadOrderDeta but without the MyApplication.weiYiBiaoShi fragment, and
     * reads the reply as RetMsgBean.
     */
    public void submitOrder(String url, final int action, List list) {
        StringBuffer cartid = pingjieCartid(list);
        url = url + "&uid=" + mUid + "&token=" + mToken + "&cart_id=" + cartid;
        LogUtlis.showLog("测试获取到提交订单Geturl地址 " + url);
        OkGo.get(url)
                .tag(this)
                .connTimeOut(5000L)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String message, Call call, Response response) {
                        try {
                            RResult results = JSON.parseObject(message, RResult.class);
                            if (results.getRet() == NetworkConst.STATECODE) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                LogUtlis.showLog("测试获取到提交订单数据成功" + message);
                                RetMsgBean submitOrderResult = mGson.fromJson(message, RetMsgBean.class);
                                activityOrderDetails.onModelChanged(action, submitOrderResult);
                            }
                        } catch (Exception e) {
                            //解析错误
                            e.printStackTrace();
                            LogUtlis.showToast(activityOrderDetails, "提交订单当前网络环境存在异常！");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtlis.showLog("测试获取到提交订单数据失败" + e.toString());
                    }
                });
    }

    /**
     * url is used unchanged, with no uid, token or cart ids added, so the caller supplies any
     * query it needs.
     */
    public void getPhoneNumber(String url, final int action) {
        LogUtlis.showLog("测试获取电话号码GetUrl " + url);
        OkGo.get(url)
                .tag(this)
                .connTimeOut(5000L)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String message, Call call, Response response) {
                        try {
                            RResult results = JSON.parseObject(message, RResult.class);
                            if (results.getRet() == NetworkConst.STATECODE) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                LogUtlis.showLog("测试获取电话号码成功" + message);
                                CgpPhoneNumberBean cgpPhoneNumberBean = mGson.fromJson(message, CgpPhoneNumberBean.class);
                                activityOrderDetails.onModelChanged(action, cgpPhoneNumberBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtlis.showToast(activityOrderDetails, "获取电话号码异常！");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failure is only logged here too, so the activity never hears about it.
                        LogUtlis.showLog("测试获取电话号码数据失败" + e.toString());
                    }
                });
    }
}
