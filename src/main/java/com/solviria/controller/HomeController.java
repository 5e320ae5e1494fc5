/*
 * Fetches the home screen's data from a remote HTTP API and hands parsed results back to the
 * screen. handleMessage maps each request id to a GET URL carrying the session's mUid and mToken,
 * then calls one loader method. Each loader sends an asynchronous OkGo request, parses the body
 * with fastjson into RResult and, depending on its ret code, either reports a result message
 * through mModelChangeListener or opens LoginActivity. Parse failures and network errors both end
 * in the same toast, and the listener gets no call in those cases. getPhoneNumber is called
 * directly rather than by message; it stores the app-info response in a static field of
 * MyApplication and then calls MainActivity's isUpDateApp.
 */
package com.solviria.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.solviria.MyApplication;
import com.solviria.activity.LoginActivity;
import com.solviria.activity.MainActivity;
import com.solviria.base.BaseController;
import com.solviria.bean.CgpPhoneNumberBean;
import com.solviria.bean.RBanner;
import com.solviria.bean.RRecomment;
import com.solviria.bean.RResult;
import com.solviria.bean.RTuiJian;
import com.solviria.bean.RZhuTiXiLie;
import com.solviria.cons.IDiyMessage;
import com.solviria.cons.NetworkConst;
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.LogUtlis;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Uses mContext, mUid, mToken and mModelChangeListener inherited from BaseController. Every loader
 * reports through that one listener, so a null listener would throw inside a success handler's try
 * block and end in the error toast.
 */
public class HomeController extends BaseController {

    public HomeController(Context context) {
        super(context);
    }

    @Override
    protected void handleMessage(int msg, Object[] values) {
        // Each message id starts exactly one request. Only ACTION_QIANGGOUXQ reads values; ids
        // without a case reach default and start nothing.
        switch (msg) {
            //首页广告
            case IDiyMessage.ACTION_BANNER:
                // Each URL is built by plain concatenation with no escaping. For example, mUid 42
                // and token abc give "...agent_id=139&uid=42&token=abc".
                okLoadAd("https://api-data.shop.example/index/indexBanner/?agent_id=139" + "&uid=" + mUid + "&token=" + mToken);
                break;
            case IDiyMessage.ACTION_FOOTIMAGE:
                okLoadFootImage("https://api-data.shop.example/Public/appSysImage?agent_id=139" + "&uid=" + mUid + "&token=" + mToken);
                break;
            case IDiyMessage.ACTION_TOPCOLOR:
                okLoadTopColor("https://api-data.shop.example/Public/appSysStyle?agent_id=139" + "&uid=" + mUid + "&token=" + mToken);
                break;
            // 首页分类的六个功能模块
            case IDiyMessage.ACTION_RECOMMEND:
                okLoadRecomment("https://api-data.shop.example/index/indexMenu/?agent_id=139" + "&uid=" + mUid + "&token=" + mToken);
                break;
            case IDiyMessage.ACTION_TUIJIAN:
                okLoadTuiJian("https://api-data.shop.example/index/indexRecommendProduct/?agent_id=139" + "&uid=" + mUid + "&token=" + mToken);
                break;
            //极速抢购
            case IDiyMessage.ACTION_QIANGGOU:
                // ACTION_QIANGGOU and ACTION_QIANGGOUXQ call the same endpoint; the detail request
                // below adds page_id and reports under its own result id.
                okLoadQianggou("https://api-data.shop.example/Index/indexSnapBuyingProduct/?agent_id=139" + "&uid=" + mUid + "&token=" + mToken);
                break;
            case IDiyMessage.ACTION_XILIE:
                okLoadZhuTi("https://api-data.shop.example/index/indexRecommendSeries/?agent_id=139" + "&uid=" + mUid + "&token=" + mToken);
                break;
            //极速抢购点击之后产生商品页数据
            case IDiyMessage.ACTION_QIANGGOUXQ:
                // values must hold at least one element, or the index throws before any request is
                // sent. Passing values {2} appends "&page_id=2" before the uid and token.
                okLoadShangPin(IDiyMessage.ACTION_QIANGGOUXQ_RESULT, "https://api-data.shop.example/Index/indexSnapBuyingProduct/?agent_id=139" + "&page_id=" + values[0] + "&uid=" + mUid + "&token=" + mToken);
                break;
            default:
                break;
        }
    }

    /**
     * 极速抢购
     */
    private void okLoadQianggou(String serverListUrl) {
        LogUtlis.showLog("测试热销数据Geturl " + serverListUrl);
        // Unlike the banner, menu, recommend and series loaders, this one skips the null check and
        // the ret 100 test. A null parse result throws inside the try and ends in the toast. Any
        // ret other than STATECODE, error codes included, is forwarded as the whole RResult, so
        // the receiver must check ret itself.
        OkGo.<String>get(serverListUrl)
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult rResult = JSON.parseObject(s, RResult.class);
                            if (rResult.getRet() == NetworkConst.STATECODE) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_QIANGGOU_RESULT, rResult);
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

    //轮播图数据的加载
    private void okLoadAd(String url) {
        LogUtlis.showLog("测试home轮播图Geturl " + url);
        // connTimeOut is in milliseconds, so a server that takes more than five seconds to accept
        // the connection ends in onError and the toast.
        OkGo.<String>get(url).connTimeOut(5000).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    RResult resultBean = JSON.parseObject(s, RResult.class);
                    if (resultBean != null) {
                        // Only ret 100 yields data. Codes other than 100 and STATECODE fall
                        // through both branches, so neither the listener nor a toast fires and the
                        // banner keeps its old content.
                        if (resultBean.getRet() == 100) {
                            // getData is parsed as a JSON array of RBanner. Malformed or non-array
                            // data throws here and is caught, showing the network toast instead of
                            // a result.
                            ArrayList<RBanner> rBanners = (ArrayList<RBanner>) JSON.parseArray(resultBean.getData(), RBanner.class);
                            mModelChangeListener.onModelChanged(IDiyMessage.ACTION_BANNER_RESULT, rBanners);
                        } else if (resultBean.getRet() == NetworkConst.STATECODE) {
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

    //加载首页六大功能数据
    private void okLoadRecomment(String getUrl) {
        LogUtlis.showLog("获取六大功能GetUrl " + getUrl);
        OkGo.<String>get(getUrl)
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult result = JSON.parseObject(s, RResult.class);
                            if (result != null) {
                                if (result.getRet() == 100) {
                                    // Same flow as the banner: only ret 100 yields an RRecomment
                                    // list, and STATECODE opens LoginActivity.
                                    ArrayList<RRecomment> rRecomments = (ArrayList<RRecomment>) JSON.parseArray(result.getData(), RRecomment.class);
                                    mModelChangeListener.onModelChanged(IDiyMessage.ACTION_RECOMMEND_RESULT, rRecomments);
                                } else if (result.getRet() == NetworkConst.STATECODE) {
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

    //每日推荐数据
    private void okLoadTuiJian(String serverListUrl) {
        LogUtlis.showLog("测试获取每日推荐Geturl " + serverListUrl);
        OkGo.<String>get(serverListUrl)
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult resultBean = JSON.parseObject(s, RResult.class);

                            if (resultBean != null) {
                                if (resultBean.getRet() == 100) {
                                    // The list delivered under ACTION_TUIJIAN_RESULT comes from
                                    // getData parsed as an array of RTuiJian.
                                    ArrayList<RTuiJian> rTuiJien = (ArrayList<RTuiJian>) JSON.parseArray(resultBean.getData(), RTuiJian.class);
                                    mModelChangeListener.onModelChanged(IDiyMessage.ACTION_TUIJIAN_RESULT, rTuiJien);
                                } else if (resultBean.getRet() == NetworkConst.STATECODE) {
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

    //主题系列数据
    private void okLoadZhuTi(String getUrl) {
        LogUtlis.showLog("测试主题系列Geturl " + getUrl);
        OkGo.<String>get(getUrl)
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult resultBean = JSON.parseObject(s, RResult.class);
                            if (resultBean != null) {
                                if (resultBean.getRet() == 100) {
                                    // The list delivered under ACTION_XILIE_RESULT comes from
                                    // getData parsed as an array of RZhuTiXiLie.
                                    ArrayList<RZhuTiXiLie> rZhuTiXiLies = (ArrayList<RZhuTiXiLie>) JSON.parseArray(resultBean.getData(), RZhuTiXiLie.class);
                                    mModelChangeListener.onModelChanged(IDiyMessage.ACTION_XILIE_RESULT, rZhuTiXiLies);
                                } else if (resultBean.getRet() == NetworkConst.STATECODE) {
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

    //按页加载抢购商品数据
    private void okLoadShangPin(final int msg, String url) {
        LogUtlis.showLog("测试获取抢购商品数据Geturl " + url);
        // The controller is set as the request tag, so these paged requests can be cancelled
        // together through OkGo by that tag. msg is final so the anonymous callback can read it,
        // which lets one loader report under whatever result id the caller passes.
        OkGo.<String>get(url).tag(this)
                .connTimeOut(5000)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult resultBean = JSON.parseObject(s,
                                    RResult.class);
                            if (resultBean != null) {
                                if (resultBean.getRet() == 100) {

                                    // The whole RResult goes to the listener rather than a parsed
                                    // list, so the receiver must parse getData for the page
                                    // itself.
                                    mModelChangeListener.onModelChanged(msg, resultBean);
                                } else if (resultBean.getRet() == NetworkConst.STATECODE) {
                                    // 服务端返回298时通知界面
                                    mModelChangeListener.onModelChanged(IDiyMessage.DENGLU_YICHANG, 0);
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

    //获取标题颜色
    private void okLoadTopColor(String getUrl) {
        LogUtlis.showLog("获取标题颜色GetUrl " + getUrl);
        OkGo.<String>get(getUrl)
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult rResult = JSON.parseObject(s, RResult.class);
                            // As in okLoadQianggou, there is no null check, and every ret except
                            // STATECODE is forwarded as the raw RResult under
                            // ACTION_TOPCOLOR_RESULR.
                            if (rResult.getRet() == NetworkConst.STATECODE) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_TOPCOLOR_RESULR, rResult);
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

    //获取底部图片
    private void okLoadFootImage(String getUrl) {
        LogUtlis.showLog("获取底部图片GetUrl " + getUrl);
        OkGo.<String>get(getUrl)
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult rResult = JSON.parseObject(s, RResult.class);
                            // The same branching as the top-color loader: STATECODE opens login,
                            // and any other ret sends the raw RResult under
                            // ACTION_FOOTIMAGE_RESULT.
                            if (rResult.getRet() == NetworkConst.STATECODE) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_FOOTIMAGE_RESULT, rResult);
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
     * 获取电话号码
     */
    public void getPhoneNumber() {
        LogUtlis.showLog("测试获取电话号码url " + "https://api-data.shop.example/Public/appInfo?agent_id=139");
        // This request carries no uid or token, so it works without a session; like okLoadShangPin
        // it is tagged with the controller for cancellation.
        OkGo.<String>get("https://api-data.shop.example/Public/appInfo?agent_id=139").tag(this)
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // The assignment runs before the cast below, so the bean is stored in
                            // the static field even when the later steps fail. Each call replaces
                            // the previous value.
                            MyApplication.mCgpPhoneNumberBean = JSON.parseObject(s, CgpPhoneNumberBean.class);
                            // mContext must be a MainActivity. With any other context the cast
                            // throws and is caught, so the user sees the network toast and the
                            // update check is skipped.
                            MainActivity mainActivity = (MainActivity) mContext;
                            // A main screen closed before the answer shows no update prompt.
                            if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                                mainActivity.isUpDateApp(mContext);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failure here only writes a log entry, unlike every other loader, so
                        // the user sees no toast and the static bean keeps its earlier value, or
                        // null if none has arrived.
                        LogUtlis.showLog("测试获取电话号码失败" + e.toString());
                    }
                });
    }
}
