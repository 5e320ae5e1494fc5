/*
 * Sends GET requests for a goods-details screen and hands each parsed reply to the activity that
 * created this controller. Each of the six public request methods appends uid and token from the
 * base class to the caller's URL and fires an OkGo GET tagged with this controller. On success the
 * reply's ret is compared with NetworkConst.STATECODE: a match opens LoginActivity, and anything
 * else is mapped by Gson to a method-specific bean and passed to onModelChanged with the caller's
 * type. Transport errors are only logged, while unparsable bodies show a toast.
 */
package com.solviria.controller;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.solviria.activity.CgpGoodsDetailsActivity;
import com.solviria.activity.LoginActivity;
import com.solviria.base.BaseController;
import com.solviria.bean.AddShopcarBean;
import com.solviria.bean.CgpGoodsDetailsBean;
import com.solviria.bean.CgpGoodsDetailsHandBean;
import com.solviria.bean.CgpGoodsDetailsMaterialidBean;
import com.solviria.bean.CgpGoodsDetailsPriceBean;
import com.solviria.bean.CgpShopCarNumberBean;
import com.solviria.bean.RResult;
import com.solviria.cons.NetworkConst;
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.LogUtlis;

import okhttp3.Call;
import okhttp3.Response;

//商品详情控制类
public class GoodsDetailsController extends BaseController {


    /**
     * Holds the same object as mContext, cast once so that every callback can call onModelChanged
     * and reach the activity's fields directly.
     */
    private CgpGoodsDetailsActivity mCgpGoodsDetailsActivity;
    /**
     * A single Gson instance, created in the constructor and reused by every success callback
     * below.
     */
    private Gson mGson;

    /**
     * The cast throws ClassCastException for any other Context, so this controller can only be
     * built from a CgpGoodsDetailsActivity.
     */
    public GoodsDetailsController(Context context) {
        super(context);
        mCgpGoodsDetailsActivity = (CgpGoodsDetailsActivity) context;
        mGson = new Gson();
    }

    /**
     * Left empty because every result goes straight to the activity through onModelChanged rather
     * than through this hook.
     */
    @Override
    protected void handleMessage(int i, Object... objects) throws Exception {

    }

    /**
     * 商品详情
     */
    public void loadGoodsDetails(String geturl, final int type) {
        String requestUrl = geturl + "&uid=" + mUid + "&token=" + mToken + "&";
        // The log prints geturl before uid and token are added, so the full request URL never
        // appears here.
        LogUtlis.showLog(type + "测试获商品详情数据Geturl地址 " + geturl);
        // tag(this) puts every request from this controller under one key, so OkGo can cancel them
        // together by that tag. connTimeOut(5000) limits only the connect phase, to 5000 ms.
        OkGo.get(requestUrl)
                .tag(this)
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // The body is parsed twice. Fastjson reads it into RResult only to
                            // check ret, then Gson maps the same string to the typed bean. A body
                            // that neither can read, or an empty one, is caught below.
                            RResult resultBean = JSON.parseObject(s, RResult.class);
                            // When ret equals STATECODE, the user is sent to LoginActivity with
                            // the arguments true and "账号". The bean is never parsed, and the
                            // activity's onModelChanged is not called for this type.
                            if (resultBean.getRet() == NetworkConst.STATECODE) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                CgpGoodsDetailsBean goodsDetailsBean = mGson.fromJson(s, CgpGoodsDetailsBean.class);
                                LogUtlis.showLog(goodsDetailsBean.msg + "测试获取商品详情成功" + s);
                                // type is passed back unchanged, so the activity can tell which
                                // request this bean answers when several are in flight.
                                mCgpGoodsDetailsActivity.onModelChanged(type, goodsDetailsBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A body that cannot be parsed shows a short toast, and the activity
                            // receives nothing.
                            Toast.makeText(mCgpGoodsDetailsActivity, "商品详情当前网络环境存在异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed request produces no toast and no callback, so the activity
                        // keeps whatever it last showed for this type.
                        LogUtlis.showLog("测试获取商品详情失败" + e.toString());
                    }
                });
    }

    /**
     * 添加商品到购物车
     */
    public void addShopCar(String geturl, final int type) {
        // Uses the same URL building as loadGoodsDetails, so geturl must again already contain a
        // '?' query.
        String requestUrl = geturl + "&uid=" + mUid + "&token=" + mToken + "&";
        LogUtlis.showLog("测试添加购物车Geturl" + geturl);
        OkGo.get(requestUrl)
                .tag(this)
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // The same two-step parse as in loadGoodsDetails: fastjson reads ret
                            // first, and Gson maps the typed bean only if login is not required.
                            RResult resultBean = JSON.parseObject(s, RResult.class);
                            if (resultBean.getRet() == NetworkConst.STATECODE) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                // A null or empty body makes the fastjson step above throw before
                                // this line runs, and that exception leads to the toast in the
                                // catch block.
                                AddShopcarBean addShopcarBean = mGson.fromJson(s, AddShopcarBean.class);
                                LogUtlis.showLog("测试添加商品到购物车成功" + addShopcarBean.msg);
                                // The activity receives an AddShopcarBean under the caller's type,
                                // after its msg field has been logged.
                                mCgpGoodsDetailsActivity.onModelChanged(type, addShopcarBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mCgpGoodsDetailsActivity, "添加购物车当前网络环境存在异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // As with the other requests, a transport failure here is only logged.
                        LogUtlis.showLog("测试添加商品到购物车失败" + e.toString());
                    }
                });
    }


    /**
     * 根据材质获取手寸
     */
    public void getServiceHand(String geturl, final int type) {
        // Follows the same pattern as the requests above: the credentials are appended to the
        // caller's URL, which must already hold a query.
        String requestUrl = geturl + "&uid=" + mUid + "&token=" + mToken + "&";
        LogUtlis.showLog(type + "测试根据材质拿手寸Geturl" + geturl);
        OkGo.get(requestUrl)
                .tag(this)
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult resultBean = JSON.parseObject(s, RResult.class);
                            // The login redirect works the same way as in loadGoodsDetails, and no
                            // hand bean is produced.
                            if (resultBean.getRet() == NetworkConst.STATECODE) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                CgpGoodsDetailsHandBean cgpGoodsDetailsHandBean = mGson.fromJson(s, CgpGoodsDetailsHandBean.class);
                                LogUtlis.showLog("测试获取商品根据材质获取手寸成功" + cgpGoodsDetailsHandBean.msg);
                                // Delivers a CgpGoodsDetailsHandBean. The activity must tell it
                                // apart from the other beans by type or by class.
                                mCgpGoodsDetailsActivity.onModelChanged(type, cgpGoodsDetailsHandBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // This toast text carries no request-specific prefix, unlike the other
                            // five methods.
                            Toast.makeText(mCgpGoodsDetailsActivity, "当前网络环境存在异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtlis.showLog("测试获取手寸数据失败" + e.toString());
                    }
                });
    }


    /**
     * 根据材质拿主石、副石信息
     */
    public void getServiceMaterial(String geturl, final int type) {
        // Same URL rule as the other requests: geturl must already contain a query string.
        String requestUrl = geturl + "&uid=" + mUid + "&token=" + mToken + "&";
        LogUtlis.showLog(type + "测试根据材质、拿主石、副石、GetUrl " + geturl);
        OkGo.get(requestUrl)
                .tag(this)
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult resultBean = JSON.parseObject(s, RResult.class);
                            if (resultBean.getRet() == NetworkConst.STATECODE) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                // This method logs the raw body before parsing, while the others
                                // log the parsed msg after parsing.
                                LogUtlis.showLog("测试根据材质、拿主石、副石成功。" + s);
                                CgpGoodsDetailsMaterialidBean cgpGoodsDetailsMaterialidBean = mGson.fromJson(s, CgpGoodsDetailsMaterialidBean.class);
                                // Delivers a CgpGoodsDetailsMaterialidBean under the caller's
                                // type.
                                mCgpGoodsDetailsActivity.onModelChanged(type, cgpGoodsDetailsMaterialidBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mCgpGoodsDetailsActivity, "获取主石当前网络环境存在异常", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failure here is only logged, and the activity receives no callback.
                        LogUtlis.showLog("测试根据材质、拿主石、副石失败。" + e.toString());
                    }
                });

    }

    /**
     * 根据材质、主石、副石、拿价格
     */
    public void getServicePrice(String geturl, final int type) {
        // The credentials are appended just as in the other requests.
        String requestUrl = geturl + "&uid=" + mUid + "&token=" + mToken + "&";
        LogUtlis.showLog(type + "测试根据材质、主石、副石拿价格GetUrl " + geturl);
        OkGo.get(requestUrl)
                .tag(this)
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult resultBean = JSON.parseObject(s, RResult.class);
                            // The login redirect is the same as above, and no price bean is
                            // delivered.
                            if (resultBean.getRet() == NetworkConst.STATECODE) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                CgpGoodsDetailsPriceBean cgpGoodsDetailsPriceBean = mGson.fromJson(s, CgpGoodsDetailsPriceBean.class);
                                LogUtlis.showLog("测试拿价格成功" + cgpGoodsDetailsPriceBean.msg);
                                // Delivers a CgpGoodsDetailsPriceBean under the caller's type.
                                mCgpGoodsDetailsActivity.onModelChanged(type, cgpGoodsDetailsPriceBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mCgpGoodsDetailsActivity, "获取价格当前网络环境存在异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtlis.showLog("测试拿价格失败" + e.toString());
                    }
                });
    }


    /**
     * 拿购物车数量
     */
    public void getServiceNumber(String geturl, final int type) {
        // Same URL building as the other requests: geturl must already contain a query string.
        String requestUrl = geturl + "&uid=" + mUid + "&token=" + mToken + "&";
        LogUtlis.showLog(type + "测试拿购物车数量Geturl " + geturl);
        OkGo.get(requestUrl)
                .tag(this)
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            RResult resultBean = JSON.parseObject(s, RResult.class);
                            // The login redirect is the same as above.
                            if (resultBean.getRet() == NetworkConst.STATECODE) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                CgpShopCarNumberBean cgpShopCarNumberBean = mGson.fromJson(s, CgpShopCarNumberBean.class);
                                LogUtlis.showLog("测试拿购物车数量成功" + cgpShopCarNumberBean.msg);
                                // Delivers a CgpShopCarNumberBean under the caller's type, after
                                // its msg field has been logged.
                                mCgpGoodsDetailsActivity.onModelChanged(type, cgpShopCarNumberBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // This toast is the only sign to the user that the reply body could
                            // not be parsed.
                            Toast.makeText(mCgpGoodsDetailsActivity, "获取购物车数量异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A transport failure is only logged.
                        LogUtlis.showLog("测试拿购物车数量失败" + e.toString());
                    }
                });

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void isShouCangError() {
        mCgpGoodsDetailsActivity.isShouCang = !mCgpGoodsDetailsActivity.isShouCang;
        mCgpGoodsDetailsActivity.setShouCangState(mCgpGoodsDetailsActivity.goodsDetailsIvShoucang, mCgpGoodsDetailsActivity.isShouCang);
    }
}
