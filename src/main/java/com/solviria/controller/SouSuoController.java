/*
 * Runs two search requests: a keyword list and a paged search across goods. handleMessage builds
 * each URL with the inherited mUid and mToken and hands it to a loader. The loader's callback
 * parses the ret/data envelope and reports through the listener. Both loaders handle
 * NetworkConst.STATECODE by opening LoginActivity themselves. Exceptions and transport errors end
 * in the same network toast.
 */
package com.solviria.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.solviria.activity.LoginActivity;
import com.solviria.base.BaseController;
import com.solviria.bean.RQuanJuSuoSou;
import com.solviria.bean.RResult;
import com.solviria.bean.RShangPin;
import com.solviria.bean.RSouSuo;
import com.solviria.cons.IDiyMessage;
import com.solviria.cons.NetworkConst;
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.LogUtlis;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class SouSuoController extends BaseController {


    public SouSuoController(Context context){
        super(context);
    }

    @Override
    protected void handleMessage(int code, Object... params) {
        switch (code){
            case IDiyMessage.ACTION_SOUSUO:
                // The keyword request takes no params; only uid and token vary.
                okLoadReMenSouSuo("https://api-data.shop.example/Search/getKeywords/?agent_id=139&uid="+mUid+"&token="+mToken);
                break;
            case IDiyMessage.ACTION_QUJUSOUSUO:
                // params[0] must be a String or the cast throws. NetworkConst.getLoadQuanju turns
                // it into the base URL, and params[1] is the page number.
                okLoadQuanJu(NetworkConst.getLoadQuanju((String) params[0])+"&page_id="+params[1]+"&uid="+mUid+"&token="+mToken);
                break;
        }
    }

    /**
     * 加载热门搜索
     * @param url
     */
    private void okLoadReMenSouSuo(String url){
        // Masks the token value in the log by replacing everything after token= up to the next
        // ampersand.
        LogUtlis.showLog("热门搜索GetUrl "+url.replaceAll("token=[^&]*","token=***"));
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
                                    // data is the keyword array itself here, parsed in one step
                                    // into RSouSuo items.
                                    ArrayList<RSouSuo> rSouSuos= (ArrayList<RSouSuo>) JSON.parseArray(resultBean.getData(),RSouSuo.class);
                                    mModelChangeListener.onModelChanged(IDiyMessage.ACTION_SUOSOU_RESULT,rSouSuos);
                                }else if (resultBean.getRet()==NetworkConst.STATECODE){
                                    // Opens the login screen directly with an extra text argument,
                                    // the same call ShouCangController makes, rather than telling
                                    // the listener.
                                    ActivityUtils.startActivity(mContext, LoginActivity.class,true,"账号");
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

    private void okLoadQuanJu(String url){
        LogUtlis.showLog("全局搜索GetUrl "+url.replaceAll("token=[^&]*","token=***"));
        OkGo.get(url)
                .tag(this)
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Unlike okLoadReMenSouSuo, this callback does not test resultBean for
                        // null. A body that cannot be mapped becomes an exception caught below and
                        // ends in the toast.
                        try {
                            //先把数据带入实体类
                            RResult resultBean= JSON.parseObject(s,RResult.class);

                            //数据为空则返回空列表 状态码为100则返回数据
                            if ("{}".equals(resultBean.getData())){
                                // The empty-object test runs before any ret test. A reply whose
                                // data is {} therefore yields an empty ArrayList under any ret,
                                // STATECODE included, and never opens the login screen.
                                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_QUJUSOUSUO_RESULT, new ArrayList<RShangPin>());
                            }else if (resultBean.getRet()==100){

                                // On ret 100, data is a nested object whose own data field holds
                                // the goods array. This is the same two-level shape
                                // ShangPinController parses for goods lists.
                                RQuanJuSuoSou rQuanJuSuoSou=JSON.parseObject(resultBean.getData(),RQuanJuSuoSou.class);
                                ArrayList<RShangPin> rShangPins= (ArrayList<RShangPin>) JSON.parseArray(rQuanJuSuoSou.getData(),RShangPin.class);
                                //查询成功后把实体类传到控制层去处理
                                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_QUJUSOUSUO_RESULT,rShangPins);
                            }else if (resultBean.getRet()==NetworkConst.STATECODE){
                                // Reached only when data is not {}, since that case already
                                // returned an empty list above.
                                ActivityUtils.startActivity(mContext, LoginActivity.class,true,"账号");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            LogUtlis.showToast(mContext,"当前网络环境存在异常！");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Transport failures only toast, so the search screen receives no result
                        // code for this request.
                        LogUtlis.showToast(mContext,"当前网络环境存在异常！");
                    }
                });
    }
}
