/*
 * Serves ShouCangActivity only. The constructor casts the context to that class, so any other
 * context throws ClassCastException. Work goes through two public methods rather than
 * handleMessage: loadAllShouCang fills the activity's list, and loadAddShopCar sends selected ids.
 * Each appends uid and token to a URL the caller supplies. After an add, both isShouCangOk and
 * isShouCangError refresh the activity's list. A 298 reply in either request opens LoginActivity
 * instead.
 */
package com.solviria.controller;

import android.content.Context;
import android.support.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.solviria.activity.LoginActivity;
import com.solviria.activity.ShouCangActivity;
import com.solviria.base.BaseController;
import com.solviria.bean.RetMsgBean;
import com.solviria.bean.ShouCangBean;
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.LogUtlis;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShouCangController extends BaseController {

    private ShouCangActivity mShouCangActivity;
    private Context mContext;

    public ShouCangController(Context context) {
        super(context);
        mShouCangActivity= (ShouCangActivity) context;
        this.mContext=context;
    }

    @Override
    protected void handleMessage(int code, Object... params) throws Exception {

    }

    /**
     * 将收藏的商品添加到购物车
     * @param url
     * @param cartids
     */

    public void loadAddShopCar(String url, List<String> cartids){
        // The inherited pingjieCartid builds the buffer whose text becomes the id parameter.
        StringBuffer stringBuffer = pingjieCartid(cartids);
        // url must already contain a query string, because the parameters are appended with & and
        // never with ?.
        String requestUrl=url+"&uid="+mUid+"&token="+mToken+"&id="+stringBuffer.toString();
        LogUtlis.showLog("测试添加收藏商品到购物车Geturl "+requestUrl.replaceAll("token=[^&]*","token=***"));
        OkGo.get(requestUrl)
                .tag(this)
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        RetMsgBean result = JSON.parseObject(s,RetMsgBean.class);
                        // msg is toasted before ret is checked, so the user sees the server's
                        // message on every outcome. ret is compared as a string, so 100 and 298
                        // must arrive exactly as those digits.
                        LogUtlis.showToast(mContext,result.msg);
                        if (result.ret.equals("100")){
                            isShouCangOk();
                        }else if(result.ret.equals("298")){
                            ActivityUtils.startActivity(mContext, LoginActivity.class,true,"账号");
                        }
                        else {
                            // Any ret other than 100 and 298 counts as an error. Both hooks reload
                            // the list, so only a 298 reply leaves it untouched.
                            isShouCangError();
                        }
                    }
                });
    }

    /**
     * 加载所有收藏的商品
     * @param url
     */
    public void loadAllShouCang(String url){
        String requestUrl=url+"&uid="+mUid+"&token="+mToken;
        LogUtlis.showLog("测试获取所有收藏商品Geturl "+requestUrl.replaceAll("token=[^&]*","token=***"));
        OkGo.get(requestUrl)
                .tag(this)
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @RequiresApi(api = 16)
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A null bean means the body could not be mapped, and that case only
                        // toasts. ret is never checked for 100, so every value other than 298
                        // reaches initData.
                        ShouCangBean shouCangBean = JSON.parseObject(s,ShouCangBean.class);
                        if (shouCangBean!=null) {
                            if (shouCangBean.ret.equals("298")){
                                ActivityUtils.startActivity(mContext, LoginActivity.class,true,"账号");
                            }else {
                                mShouCangActivity.initData(shouCangBean);
                            }
                        }else {
                            LogUtlis.showToast(mContext,"当前网络环境存在异常！");
                        }
                    }
                });
    }


    @Override
    protected void isShouCangOk() {
        // Refreshes the activity's list after a successful add, the same step isShouCangError
        // takes after a failed one.
        mShouCangActivity.refreshListData();
    }

    @Override
    protected void isShouCangError() {
        mShouCangActivity.refreshListData();

    }

}
