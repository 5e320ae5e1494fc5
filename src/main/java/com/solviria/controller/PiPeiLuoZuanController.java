/*
 * Turns action codes with positional argument arrays into GET requests against the list,
 * goods-info, add-cart, match-confirm and cart-number endpoints, and sends each parsed reply back
 * to the owning PiPeiLuoZuanActivity or its popup. handleMessage builds the query string, taking
 * sort fields from the activity's flags and adding session or weight/shape parameters per case,
 * then hands it to one ok* method. Each ok* method sends an OkGo request tagged with this
 * controller, parses the body with fastjson and calls back into the activity. Most of them open
 * LoginActivity when ret equals NetworkConst.STATECODE, and every one shows the same network-error
 * toast on an exception or a request error. The two favourite hooks keep the popup's favourite
 * flag in line with the server's answer.
 */
package com.solviria.controller;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.solviria.activity.LoginActivity;
import com.solviria.activity.PiPeiLuoZuanActivity;
import com.solviria.base.BaseController;
import com.solviria.bean.AddShopcarBean;
import com.solviria.bean.CgpShopCarNumberBean;
import com.solviria.bean.RLuoZuan;
import com.solviria.bean.RLuoZuanPPSure;
import com.solviria.bean.RLuoZuanSP;
import com.solviria.bean.RResult;
import com.solviria.cons.IDiyMessage;
import com.solviria.cons.NetworkConst;
import com.solviria.pop.ZuanShiXiangQingPOP;
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.LogUtlis;

import okhttp3.Call;
import okhttp3.Response;

public class PiPeiLuoZuanController extends BaseController {
    /**
     * Every callback writes its results into this activity, so the controller only works when it
     * is created from a PiPeiLuoZuanActivity.
     */
    private PiPeiLuoZuanActivity mPiPeiLuoZuanActivity;


    public PiPeiLuoZuanController(Context c) {
        super(c);
        // The cast throws ClassCastException for any other Context type.
        mPiPeiLuoZuanActivity = ((PiPeiLuoZuanActivity) mContext);

    }

    /**
     * values is positional and its layout differs per action; reading an index the caller did not
     * supply throws ArrayIndexOutOfBoundsException.
     */
    @Override
    protected void handleMessage(int action, Object[] values) {
        switch (action) {
            case IDiyMessage.ACTION_PIPEILUOZUAN: {
                String order;
                String sequence;
                // Price sorting takes priority. For example, isPriceSorting true with isPriceUp
                // false gives order=price&desc=desc; with price sorting off, only isWeightUp picks
                // asc or desc for order=weight.
                if (mPiPeiLuoZuanActivity.isPriceSorting) {
                    order = "price";
                    if (mPiPeiLuoZuanActivity.isPriceUp) {
                        sequence = "asc";
                    } else {
                        sequence = "desc";
                    }
                } else {
                    order = "weight";
                    if (mPiPeiLuoZuanActivity.isWeightUp) {
                        sequence = "asc";
                    } else {
                        sequence = "desc";
                    }
                }
                // An empty values[3] means no weight filter, so part=0 is sent. Otherwise part=1
                // is sent and values[3] becomes a one-point range: 0.5 gives Weight=0.5-0.5, with
                // values[4] as Shape. values[2] is appended straight after the page id with no
                // separator, so any extra parameters in it must bring their own leading &.
                if (values[3].equals("")) {
                    String data = "https://api-data.shop.example/Diamond/getList.html?agent_id=139&page_size=" + values[0] + "&page_id=" + values[1] + values[2] + "&uid=" + mUid + "&token=" + mToken + "&order=" + order + "&desc=" + sequence + "&part=0";
                    okLoadLuoZuan(data);
                    LogUtlis.showLog("测试value3 " + values[0] + values[1] + values[2] + "value3= " + values[3]);
                } else {
                    String data = "https://api-data.shop.example/Diamond/getList.html?agent_id=139&page_size=" + values[0] + "&page_id=" + values[1] + values[2] + "&Weight=" + values[3] + "-" + values[3] + "&Shape=" + values[4] + "&uid=" + mUid + "&token=" + mToken + "&order=" + order + "&desc=" + sequence + "&part=1";
                    okLoadLuoZuan(data);
                    LogUtlis.showLog("测试value " + values[0] + values[1] + values[2] + values[3] + values[4]);
                }
                break;
            }
            case IDiyMessage.ACTION_PIPEISHANGPIN: {
                // Positional order is cart id, material id, tid, then deputy stone id.
                String data = "https://api-view.shop.example/Cart/custom_goodinfo/?agent_id=139&cart_id=" + values[0] + "&material_id=" + values[1] + "&tid=" + values[2] + "&deputystoneId=" + values[3] + "&uid=" + mUid + "&token=" + mToken;
                okLoadLuoZuanSP(data);
                break;
            }
            case IDiyMessage.ACTION_ADDLUOZUAN: {
                String data;
                // values[1] is sent as AndroidSession only when mUid is empty; otherwise uid and
                // token are the only identity parameters.
                if (mUid.equals("")) {
                    data = "https://api-data.shop.example/Cart/addCart?agent_id=139&type=1&uid=" + mUid + "&token=" + mToken + "&goodId=" + values[0] + "&AndroidSession=" + values[1];
                    okAddLuoZuan(data);

                } else {
                    data = "https://api-data.shop.example/Cart/addCart?agent_id=139&type=1&uid=" + mUid + "&token=" + mToken + "&goodId=" + values[0];
                    okAddLuoZuan(data);
                }
                break;
            }
            case IDiyMessage.ACTION_QUERENPIPEI: {
                // Unlike add-cart and cart-number, this request always sends AndroidSession (from
                // values[2]) together with uid and token.
                String data = "https://api-view.shop.example/Cart/lzppAddCart/?agent_id=139&goodId=" + values[0] + "&type=1" + "&cart_id=" + values[1] + "&AndroidSession=" + values[2] + "&uid=" + mUid + "&token=" + mToken;
                okSurePipei(data);
                break;
            }
            case IDiyMessage.ACTION_SHOPCAR_NUM: {
                String data;
                // Same rule as add-cart: values[0] is sent as AndroidSession only while mUid is
                // empty.
                if (mUid.equals("")) {
                    data = "https://api-data.shop.example/Cart/GetCartNumber?agent_id=139&AndroidSession=" + values[0] + "&uid=" + mUid + "&token=" + mToken;
                } else {
                    data = "https://api-data.shop.example/Cart/GetCartNumber?agent_id=139&uid=" + mUid + "&token=" + mToken;
                }
                okCartNum(data);
                break;
            }
        }
    }

    /**
     * This is the only handler that branches on ret before reading the payload. A ret of 100
     * parses data into RLuoZuan for the activity, STATECODE opens login, and any other code toasts
     * the server's message. A top-level parse that yields null does nothing.
     */
    private void okLoadLuoZuan(String data) {
        // The regex masks the token in the log, because [^&]* stops at the next &:
        // token=abc&order=price is logged as token=***&order=price.
        LogUtlis.showLog("测试匹配裸钻价格排序Geturl " + data.replaceAll("token=[^&]*", "token=***"));
       // Tagging with this lets OkGo cancel these requests by tag. A connect attempt longer than
       // 5000 ms ends in onError.
       OkGo.get(data).tag(this).connTimeOut(5000).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    RResult resultBean = JSON.parseObject(s,RResult.class);

                    if (resultBean != null) {
                        if(resultBean.getRet()==100){

                            // The payload is carried inside data and needs its own parse into
                            // RLuoZuan.
                            RLuoZuan rLuoZuan=JSON.parseObject(resultBean.getData(),RLuoZuan.class);

                            if (rLuoZuan != null) {

                                mPiPeiLuoZuanActivity.handlerLuoZuan(rLuoZuan);
                            }
                        }else if(resultBean.getRet()== NetworkConst.STATECODE){
                            ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                        }
                        else {
                            Toast.makeText(mContext, resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (Exception e) {
                    // A parse failure and an exception thrown by the activity's handler both end
                    // here and show the same toast as a network failure.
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
     * The whole body is parsed straight into RLuoZuanSP, with no ret or login check, and passed to
     * the activity when it is non-null.
     */
    private void okLoadLuoZuanSP(String data) {
        LogUtlis.showLog("测试点击匹配裸钻打开匹配裸钻界面Geturl " + data.replaceAll("token=[^&]*", "token=***"));
       OkGo.get(data).tag(this).connTimeOut(5000).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                try {
                    RLuoZuanSP rLuoZuanSP = JSON.parseObject(s, RLuoZuanSP.class);
                    if (rLuoZuanSP != null) {
                        mPiPeiLuoZuanActivity.handlerLuoZuanSP(rLuoZuanSP);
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

    private void okAddLuoZuan(String data) {
        LogUtlis.showLog("裸钻加入购物车GetUrl " + data.replaceAll("token=[^&]*", "token=***"));
       OkGo.get(data).tag(this).connTimeOut(5000).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    // The body is parsed twice: first as RResult, only to detect STATECODE, then
                    // as AddShopcarBean, which goes to the popup returned by getPop().
                    RResult rResult=JSON.parseObject(s,RResult.class);
                    if(rResult.getRet()== NetworkConst.STATECODE){
                        ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                    }else{
                        AddShopcarBean bean = JSON.parseObject(s, AddShopcarBean.class);

                        if (bean != null) {
                            mPiPeiLuoZuanActivity.getPop().handleAddLuoZuanResult(bean);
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

    private void okSurePipei(String data) {
        LogUtlis.showLog("测试确认匹配Geturl " + data.replaceAll("token=[^&]*", "token=***"));
       OkGo.get(data).tag(this).connTimeOut(5000).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    // Same two-pass parse as the add-cart handler; the RLuoZuanPPSure result goes
                    // to the activity's LuoZuanPPSure.
                    RResult rResult=JSON.parseObject(s,RResult.class);
                    if(rResult.getRet()== NetworkConst.STATECODE){
                        ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                    }else{
                        RLuoZuanPPSure rLuoZuanPPSure = JSON.parseObject(s, RLuoZuanPPSure.class);
                        if (rLuoZuanPPSure != null) {
                            mPiPeiLuoZuanActivity.LuoZuanPPSure(rLuoZuanPPSure);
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
     * 获取裸钻匹配商品的购物车数量
     */
    private void okCartNum(String data) {
        LogUtlis.showLog("测试匹配界面获取购物车数量Geturl " + data.replaceAll("token=[^&]*", "token=***"));
       OkGo.get(data).tag(this).connTimeOut(5000).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    // Same two-pass parse; the cart count goes to the popup's handleCarNumResult.
                    RResult rResult=JSON.parseObject(s,RResult.class);
                    if(rResult.getRet()== NetworkConst.STATECODE){
                        ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                    }else{

                    CgpShopCarNumberBean cgpShopCarNumberBean = JSON.parseObject(s, CgpShopCarNumberBean.class);
                    if (cgpShopCarNumberBean != null) {
                        mPiPeiLuoZuanActivity.getPop().handleCarNumResult(cgpShopCarNumberBean);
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

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void isShouCangError() {
        ZuanShiXiangQingPOP pop = mPiPeiLuoZuanActivity.mZuanShiXiangQingPOP;
        pop.isShouCang = !pop.isShouCang;
        pop.setShouCangSPState();
        mPiPeiLuoZuanActivity.setShouCangState(pop.mIvShouCang, pop.isShouCang);
    }

    /**
     * Stores "1" or "0" as the popup's local favourite state only when msg equals one of two exact
     * literals; any other text leaves it unchanged. The match is character for character, so the
     * literals' differing exclamation marks must match the server text.
     */
    @Override
    protected void isShouCangOk(String msg) {
        ZuanShiXiangQingPOP pop = mPiPeiLuoZuanActivity.getPop();
        if (msg.equals("收藏成功！")) {
            pop.saveShouCangStateLocal("1");
        } else if (msg.equals("取消收藏成功!")) {
            pop.saveShouCangStateLocal("0");
        }
    }
}
