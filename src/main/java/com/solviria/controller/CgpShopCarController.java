/*
 * Sends cart requests on behalf of one CgpShopCarFragment: loading the cart, changing an item's
 * count and deleting items. Each public method builds a GET URL from a caller-supplied base plus
 * the session mUid and mToken and any item fields, logs it with the token masked, and runs it
 * asynchronously through OkGo tagged with this controller. Replies are first read with fastjson as
 * RResult only to check for NetworkConst.STATECODE, which opens LoginActivity. Every other reply
 * goes straight to the fragment's onModelChanged under the caller's own message code, so the
 * fragment decides what counts as success. Request failures only reach the log; parse errors also
 * show a toast.
 */
package com.solviria.controller;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.solviria.activity.LoginActivity;
import com.solviria.base.BaseController;
import com.solviria.bean.CgpShopCarBean;
import com.solviria.bean.CgpShopCarDataBean;
import com.solviria.bean.RResult;
import com.solviria.cons.NetworkConst;
import com.solviria.fragment.CgpShopCarFragment;
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.LogUtlis;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商品购物车
 */

public class CgpShopCarController extends BaseController {
    /**
     * The fragment is kept twice, once as a plain Fragment and once cast to CgpShopCarFragment,
     * the object every reply is sent to.
     */
    private Fragment mFragment;
    private CgpShopCarFragment mCgpShopCarFragment;
    private Context mContext;

    public CgpShopCarController(Context context) {
        super(context);
    }

    /**
     * All three request methods report through mCgpShopCarFragment, which only this constructor
     * sets; the cast throws ClassCastException if fragment is not a CgpShopCarFragment.
     */
    public CgpShopCarController(Context context, Fragment fragment) {
        super(context);
        mFragment = fragment;
        mCgpShopCarFragment = (CgpShopCarFragment) mFragment;
        mContext = context;
    }

    @Override
    protected void handleMessage(int type, Object... args) {

    }

    //获取购物车数据
    public void loadShopCarBean1( String shopCarUrl, final int dataType) {
        // shopCarUrl must already contain a query string, since uid and token are appended with
        // "&" rather than "?"; the same holds for the Url arguments of the other two methods.
        final String gwcUrl = shopCarUrl + "&uid=" + mUid + "&token=" +mToken;
        LogUtlis.showLog("测试获取购物车数据Geturl地址： " + gwcUrl.replace("&token=" + mToken, "&token=***"));
        OkGo.<String>get(gwcUrl)
                .tag(this)
                .connTimeOut(5 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            RResult resultBean = JSON.parseObject(responseData, RResult.class);
                            // Only STATECODE is singled out; any other ret, failure codes
                            // included, still goes on to the fragment.
                            if (resultBean.getRet() == NetworkConst.STATECODE) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                // fastjson has only been used to read ret; the same raw text is
                                // parsed again, with a new Gson instance per reply, into the full
                                // CgpShopCarBean.
                                Gson gson = new Gson();
                                CgpShopCarBean cgpShopCarBean = gson.fromJson(responseData, CgpShopCarBean.class);
                                // dataType is passed back unchanged, so the fragment can tell
                                // apart several loads that share this method.
                                mCgpShopCarFragment.onModelChanged(dataType, cgpShopCarBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtlis.showToast(mContext, "当前网络环境存在异常！ ");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtlis.showLog("测试获取购物车数据失败" + e.toString());
                    }
                });
    }

    /*添加数量减数据*/
    public void okgoGetNumber( String Url, final int what, CgpShopCarDataBean dataBean, boolean isPiPeiLuoZuan) {

        final String addJianShopCarCarUrl = Url + "&uid=" + mUid + "&token=" +mToken;
        String ChartId = "";
        // isPiPeiLuoZuan picks which id is sent as cart_id: true uses getPpluozuan_cart_id(),
        // false uses getCart_id(), and the other id is not sent.
        if (isPiPeiLuoZuan) {
            ChartId = dataBean.getPpluozuan_cart_id();
        } else {
            ChartId = dataBean.getCart_id();
        }
        // goods_number is whatever count dataBean holds at call time, so the caller sets the new
        // count on the bean first; for cart id 12, type 1 and count 3 the suffix is
        // "&cart_id=12&goods_type=1&goods_number=3", and a null field becomes the text "null".
        String cartId = "&cart_id=" + ChartId + "&goods_type=" + dataBean.getGoods_type() + "&goods_number=" + dataBean.getGoods_number();
        String gwczshjUrl = addJianShopCarCarUrl + cartId;
        LogUtlis.showLog("购物车数量修改GetUrl： " + gwczshjUrl.replace("&token=" + mToken, "&token=***"));
        OkGo.<String>get(gwczshjUrl)
                .tag(this)
                .connTimeOut(5 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            RResult rResult = JSON.parseObject(responseData, RResult.class);
                            if (rResult.getRet() == NetworkConst.STATECODE) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                // The fragment receives the raw RResult under what and has to
                                // check its ret itself.
                                mCgpShopCarFragment.onModelChanged(what, rResult);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtlis.showToast(mContext, "当前网络环境存在异常！ ");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtlis.showLog("测试okgo商品数量加减件出错");
                    }
                });


    }

    /*购物车删除*/
    public void okgoGeiDelete( String Url, final int what, List<String> lists) {

        // The StringBuffer from pingjieCartid is appended as cart_ids through its text form, and
        // type=2 is the same for every delete.
        StringBuffer Id = pingjieCartid(lists);
        final String deleteShopCarcartUrl = Url + "&uid=" + mUid + "&token=" +mToken + "&cart_ids=" + Id + "&type=2";
        LogUtlis.showLog("测试购物车删除商品Geturl： " + deleteShopCarcartUrl.replace("&token=" + mToken, "&token=***"));
        OkGo.<String>get(deleteShopCarcartUrl)
                .tag(this)
                .connTimeOut(5 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            RResult rResult = JSON.parseObject(responseData, RResult.class);
                            if (rResult.getRet() == NetworkConst.STATECODE) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                mCgpShopCarFragment.onModelChanged(what, rResult);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtlis.showToast(mContext, "当前网络环境存在异常！ ");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Failures are only logged, so the fragment gets no callback for this
                        // request.
                        LogUtlis.showLog("删除商品失败" + e.toString());
                    }
                });
    }
}
