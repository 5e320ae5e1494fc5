/*
 * Fetches an image list and uploads a user image for the ZhuBaoShiDai screen. mContext is cast to
 * that class in the upload error path and in both collection hooks. handleMessage only answers
 * ACTION_SHIDAI: it fetches a list without uid or token and reports it through the listener, while
 * a STATECODE reply opens LoginActivity directly. okUploadBitmap is public, posts a file and
 * reports the parsed reply as ACTION_SHANGCHUAN_TOUXIANG. The isShouCangOk and isShouCangError
 * overrides write the collected flag back into that activity.
 */
package com.solviria.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.solviria.activity.LoginActivity;
import com.solviria.activity.ZhuBaoShiDai;
import com.solviria.base.BaseController;
import com.solviria.bean.RResult;
import com.solviria.bean.RShiDai;
import com.solviria.cons.IDiyMessage;
import com.solviria.cons.NetworkConst;
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.LogUtlis;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class ShiDaiController extends BaseController {

    /**
     * Hides the inherited mContext that the other controllers use. It is assigned from the same
     * context passed to super.
     */
    private Context mContext;

    public ShiDaiController(Context context) {
        super(context);
        this.mContext=context;
    }


    @Override
    protected void handleMessage(int code, Object... params) {
        switch (code){
            //获取试戴
            case IDiyMessage.ACTION_SHIDAI:
                // params[0] is appended as type. This URL carries no uid or token, unlike the
                // goods requests.
                okLoadShiDai("https://api-data.shop.example/Goods/chengpinImageList/?agent_id=139&type="+params[0]);
                break;
        }
    }
    /**
     * 获取试戴信息
     * @param url
     */
    private void okLoadShiDai(String url){
        LogUtlis.showLog("测试获取珠宝试戴戒子Geturl "+url);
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
                                    // data is the array itself here, so one parse yields the list.
                                    // ShangPinController needs two parses because its envelope is
                                    // nested.
                                    ArrayList<RShiDai> rShiDais= (ArrayList<RShiDai>) JSON.parseArray(resultBean.getData(),RShiDai.class);
                                    mModelChangeListener.onModelChanged(IDiyMessage.ACTION_SHIDAI_RESULT,rShiDais);
                                }else if (resultBean.getRet()==NetworkConst.STATECODE){
                                    // A STATECODE reply navigates to LoginActivity from this
                                    // controller instead of notifying the listener.
                                    ActivityUtils.startActivity(mContext,LoginActivity.class,true);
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



    /**
     * Posts the file as the form field userimage. onAfter runs after either onSuccess or onError,
     * so a failed upload shows both the server-error toast and the timeout toast.
     */
    public void okUploadBitmap(String url, File file) {
        LogUtlis.showLog("上传图片Post参数userimage。。。Url "+url);
        OkGo.post(url)
                .tag(this)
                .connTimeOut(5000)
                .params("userimage",file)//上传的文件
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The success toast appears for any successful HTTP reply, because ret is
                        // not checked before the RResult is passed on.
                        LogUtlis.showToast(mContext,"图片上传成功！");
                        RResult rResult= JSON.parseObject(s,RResult.class);
                        mModelChangeListener.onModelChanged(IDiyMessage.ACTION_SHANGCHUAN_TOUXIANG,rResult);
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // Progress is only logged; nothing here updates the screen.
                        LogUtlis.showLog(currentSize+":总的:当前"+totalSize+"测试我是图片上传进度 "+progress);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        // e is null after a success, so this toast appears only when the request
                        // failed.
                        if (e!=null){
                            LogUtlis.showToast(mContext,"连接服务器超时！");
                        }
                        LogUtlis.showLog(e+"测试onAfter "+s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // After the toast, mContext is cast to ZhuBaoShiDai to call dismissLD. A
                        // context of any other type would throw ClassCastException here.
                        LogUtlis.showToast(mContext,"服务器错误！");
                        ((ZhuBaoShiDai) mContext).dismissLD();
                    }
                });
    }

    @Override
    protected void isShouCangOk() {
        // Pushes the activity's current mIsShoucan value into setmRShiDaiShouCang, so whatever
        // flag the activity already holds is what gets passed on.
        ZhuBaoShiDai shiDaiActivity = (ZhuBaoShiDai) mContext;
        shiDaiActivity.setmRShiDaiShouCang(shiDaiActivity.mIsShoucan);
    }

    @Override
    protected void isShouCangError() {
        ZhuBaoShiDai shiDaiActivity = (ZhuBaoShiDai) mContext;
        // Resets the field before pushing false, so after an error the activity's flag and the
        // value it was given agree.
        shiDaiActivity.mIsShoucan=false;
        shiDaiActivity.setmRShiDaiShouCang(false);
    }

}
