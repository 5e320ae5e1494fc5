/*
 * Loads filter options from the attribute and search-criteria endpoints and forwards the parsed
 * lists to mModelChangeListener under a result action. handleMessage picks a URL per action:
 * goods_type 4 or 3, or goods_type 3 plus a category from values[0]. It then calls one of two
 * loaders, which differ only in bean type and result action. Both loaders parse the body as
 * RResult and parse data as an array only when ret equals 100. They open LoginActivity when ret
 * equals NetworkConst.STATECODE, ignore any other code, and toast a network error on an exception
 * or a request failure.
 */
package com.solviria.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.solviria.activity.LoginActivity;
import com.solviria.base.BaseController;
import com.solviria.bean.RResult;
import com.solviria.bean.RShaiXuanLuoZuan;
import com.solviria.bean.RShaixuan1;
import com.solviria.cons.IDiyMessage;
import com.solviria.cons.NetworkConst;
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.LogUtlis;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class ShaiXuanController extends BaseController {
    /**
     * The isdao flag is passed unchanged to BaseController.
     */
    public ShaiXuanController(Context c, boolean isdao) {
        super(c, isdao);
    }

    public ShaiXuanController(Context c) {
        super(c);
    }

    @Override
    protected void handleMessage(int action, Object[] values) {
        // An action not listed here sends no request.
        switch (action) {
            case IDiyMessage.ACTION_DINGZHI_SHAIXUAN: {
                String data = "https://api-data.shop.example/Goods/getAttributes?agent_id=139&goods_type=4";
                okLoadShaiXuan(data);
                break;
            }
            case IDiyMessage.ACTION_QIANGGOU_SHAIXUAN: {
                String data = "https://api-data.shop.example/Goods/getAttributes?agent_id=139&goods_type=3";
                okLoadShaiXuan(data);
                break;
            }
            case IDiyMessage.ACTION_CHANPIN_SHAIXUAN: {
                // values[0] is concatenated raw as category_id, so it must already be safe to put
                // in a URL.
                String data = "https://api-data.shop.example/Goods/getAttributes/?goods_type=3&agent_id=139&category_id=" + values[0];
                okLoadShaiXuan(data);
                break;
            }
            case IDiyMessage.ACTION_LUOZUAN_SHAIXUAN: {
                String data = "https://api-data.shop.example/Diamond/searchCriteria.html?agent_id=139";
                okLoadShaiXuanLuoZuan(data);
            }

        }
    }

    /**
     * A ret that is neither 100 nor STATECODE is dropped with no toast, unlike the list loader in
     * PiPeiLuoZuanController, which shows the server message.
     */
    private void okLoadShaiXuan(String data) {
        LogUtlis.showLog("测试获取定制所有的筛选条件Geturl " + data);
       OkGo.get(data).connTimeOut(5000).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    RResult resultBean=JSON.parseObject(s,RResult.class);
                    if (resultBean != null) {
                        if(resultBean.getRet()==100){

                            ArrayList<RShaixuan1> rShaixuan1s = (ArrayList<RShaixuan1>) JSON.parseArray(resultBean.getData(), RShaixuan1.class);
                            // All three attribute actions report under ACTION_SHAIXUAN_RESULT, so
                            // the listener cannot tell from the action which request produced the
                            // list.
                            mModelChangeListener.onModelChanged(IDiyMessage.ACTION_SHAIXUAN_RESULT, rShaixuan1s);

                        }else if(resultBean.getRet()==NetworkConst.STATECODE){
                            ActivityUtils.startActivity(mContext,LoginActivity.class,true);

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
     * Same flow as okLoadShaiXuan, but the search-criteria array is typed RShaiXuanLuoZuan and
     * reported under ACTION_LUOZUAN_SHAIXUAN_RESULT.
     */
    private void okLoadShaiXuanLuoZuan(String data) {
        LogUtlis.showLog("测试获取所有的筛选条件Geturl " + data);
       OkGo.get(data).connTimeOut(5000).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    RResult resultBean=JSON.parseObject(s,RResult.class);
                    if (resultBean != null) {
                        if(resultBean.getRet()==100){

                            ArrayList<RShaiXuanLuoZuan> rShaiXuanLuoZuen = (ArrayList<RShaiXuanLuoZuan>) JSON.parseArray(resultBean.getData(), RShaiXuanLuoZuan.class);
                            mModelChangeListener.onModelChanged(IDiyMessage.ACTION_LUOZUAN_SHAIXUAN_RESULT, rShaiXuanLuoZuen);

                        }else if(resultBean.getRet()==NetworkConst.STATECODE){
                            ActivityUtils.startActivity(mContext,LoginActivity.class,true);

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


}
