package com.solviria.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.solviria.activity.LoginActivity;
import com.solviria.base.BaseController;
import com.solviria.bean.RAddress;
import com.solviria.bean.RResult;
import com.solviria.bean.RXiaoxi;
import com.solviria.cons.IDiyMessage;
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.LogUtlis;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class MineController extends BaseController {


    public MineController(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void handleMessage(int action, Object... obj) {
        switch (action) {
            case IDiyMessage.ACTION_SAVEUSERANDPWD:
                //保存账户和密码到数据库
                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_SAVEUSERANDPWD_RESULT, saveNameAndPwd2DB((String) obj[0]));
                break;
            case IDiyMessage.ACTION_TUICHU_APP:
                //清空本地保存的uid和token
                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_TUICHU_APP_RESULT, tuiChuAPP());
                break;
            case IDiyMessage.ACTION_ADDRESS:
                //获取用户地址
                okLoadAddress("https://api-data.btbzm.com/User/addressList/?agent_id=139&page=" + obj[0] + "&n=" + obj[1] + "&uid=" + mUid + "&token=" + mToken);
                break;
            case IDiyMessage.ACTION_NEWADDRESS:
                //保存用户新增地址
                okSaveNewAddress("https://api-data.btbzm.com/User/addressSave/?agent_id=139&uid=" + mUid + "&token=" + mToken,
                        (String) obj[0], (String) obj[1], (String) obj[2], (String) obj[3], (String) obj[4], (String) obj[5], (Integer) obj[6]);
                break;
            case IDiyMessage.ACTION_XIUGAIADDRESS:
                //保存用户修改地址
                okSaveXiuGaiAddress("https://api-data.btbzm.com/User/addressSave/?agent_id=139&uid=" + mUid + "&token=" + mToken,
                        (String) obj[0], (String) obj[1], (String) obj[2], (String) obj[3], (String) obj[4], (String) obj[5], (Integer) obj[6], (String) obj[7]);
                break;
            case IDiyMessage.ACTION_DELETE_ADDRESS:
                //删除地址
                okDeleteAddress("https://api-data.btbzm.com/User/addressDelete/?agent_id=139&address_id=" + obj[0] + "&uid=" + mUid + "&token=" + mToken);
                break;
            case IDiyMessage.ACTION_XIAOXI:
                //获取消息
                okLoadXiaoXi("https://api-data.btbzm.com/User/messageList/?agent_id=139&page=" + obj[0] + "&n=" + obj[1] + "&uid=" + mUid + "&token=" + mToken);
                break;
            case IDiyMessage.ACTION_XIAOXI_DELETE:
                //删除消息
                okDeleteXiaoXi("https://api-data.btbzm.com/User/dmessageList/?agent_id=139&msg_id=" + obj[0] + "&uid=" + mUid + "&token=" + mToken);
                break;
            case IDiyMessage.ACTION_XIUGAIMIMA:
                //修改密码
                okXiuGaiMiMa("https://api-data.btbzm.com/User/passwordChange/?agent_id=139&uid=" + mUid + "&token=" + mToken, (String) obj[0], (String) obj[1], (String) obj[2]);
                break;
            case IDiyMessage.ACTION_TUICHU:
                //退出账户
                okTuichu("https://api-data.btbzm.com/user/loginout/?agent_id=139&uid=" + mUid + "&token=" + mToken);
                break;
            case IDiyMessage.ACTION_SEVANET_TOKEN:
                //保存token值
                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_SEVANET_TOKEN_RESULT, saveToken((String) obj[0]));
                break;
            default:
                break;
        }
    }

    /**
     * 获取用户地址
     */
    private void okLoadAddress(String judge) {
        LogUtlis.showLog("获取用户地址GetUrl " + judge);
        OkGo.get(judge)
                .tag(this)
                .connTimeOut(5000L)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String message, Call call, Response response) {
                        try {
                            RResult resultBean = JSON.parseObject(message, RResult.class);
                            if (resultBean != null) {
                                if (resultBean.getRet() == 100) {
                                    ArrayList<RAddress> shopDeta = (ArrayList<RAddress>) JSON.parseArray(resultBean.getData(), RAddress.class);
                                    mModelChangeListener.onModelChanged(IDiyMessage.ACTION_ADDRESS_RESULT, shopDeta);
                                } else if (resultBean.getRet() == 298) {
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

    /**
     * 保存用户新增地址
     */
    private void okSaveNewAddress(String judge, String five, String six, String seven, String one, String two, String three, int four) {
        LogUtlis.showLog("保存用户新增地址Post参数name、phone、address、province_id、city_id、district_id、is_default。。。url " + judge);
        OkGo.post(judge)
                .tag(this)
                .connTimeOut(5000L)
                .params("name", five)
                .params("phone", six)
                .params("address", seven)
                .params("province_id", one)
                .params("city_id", two)
                .params("district_id", three)
                .params("is_default", String.valueOf(four))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String message, Call call, Response response) {
                        try {
                            RResult results = JSON.parseObject(message, RResult.class);
                            if (results.getRet() == 298) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_NEWADDRESS_RESULT, results);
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
     * 保存用户修改地址
     */
    private void okSaveXiuGaiAddress(String judge, String five, String six, String seven, String one, String two, String three, Integer four, String eight) {
        LogUtlis.showLog("保存用户修改地址Post参数name、phone、address、province_id、city_id、district_id、is_default、address_id。。。url " + judge);
        LogUtlis.showLog("保存用户修改地址Post参数" + five + six + "address" + seven + "province_id" + one + "city_id" + two + "district_id" + three + "is_default" + four + "address_id" + eight);
        OkGo.post(judge)
                .tag(this)
                .connTimeOut(5000L)
                .params("name", five)
                .params("phone", six)
                .params("address", seven)
                .params("province_id", one)
                .params("city_id", two)
                .params("district_id", three)
                .params("is_default", String.valueOf(four))
                .params("address_id", eight)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String message, Call call, Response response) {
                        try {
                            RResult results = JSON.parseObject(message, RResult.class);
                            if (results.getRet() == 298) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_XIUGAIADDRESS_RESULT, results);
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
     * 删除地址
     */
    private void okDeleteAddress(String judge) {
        LogUtlis.showLog("删除地址GetUrl " + judge);
        OkGo.get(judge)
                .tag(this)
                .connTimeOut(5000L)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String message, Call call, Response response) {
                        try {
                            RResult rResult = JSON.parseObject(message, RResult.class);
                            if (rResult.getRet() == 298) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_DELETE_ADDRESS_RESULT, rResult);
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
     * 获取消息
     */
    private void okLoadXiaoXi(String judge) {
        LogUtlis.showLog("获取消息GetUrl " + judge);
        OkGo.get(judge)
                .tag(this)
                .connTimeOut(5000L)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String message, Call call, Response response) {
                        try {
                            RResult resultBean = JSON.parseObject(message, RResult.class);
                            if (resultBean != null) {
                                if (resultBean.getRet() == 100) {
                                    ArrayList<RXiaoxi> shopDeta = (ArrayList<RXiaoxi>) JSON.parseArray(resultBean.getData(), RXiaoxi.class);
                                    mModelChangeListener.onModelChanged(IDiyMessage.ACTION_XIAOXI_RESULT, shopDeta);
                                } else if (resultBean.getRet() == 298) {
                                    ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                                } else {
                                    LogUtlis.showToast(mContext, "当前网络环境存在异常！");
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
     * 删除消息
     */
    private void okDeleteXiaoXi(String judge) {
        LogUtlis.showLog("删除消息GetUrl " + judge);
        OkGo.get(judge)
                .tag(this)
                .connTimeOut(5000L)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String message, Call call, Response response) {
                        try {
                            RResult rResult = JSON.parseObject(message, RResult.class);
                            if (rResult.getRet() == 298) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_XIAOXI_DELETE_RESULT, rResult);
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
     * 修改密码
     */
    private void okXiuGaiMiMa(String judge, String five, String six, String seven) {
        LogUtlis.showLog("修改密码Post参数old_password、new_password、confirm_password。。。url " + judge);
        OkGo.post(judge)
                .tag(this)
                .connTimeOut(5000L)
                .params("old_password", five)
                .params("new_password", six)
                .params("confirm_password", seven)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String message, Call call, Response response) {
                        try {
                            RResult results = JSON.parseObject(message, RResult.class);
                            if (results.getRet() == 298) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_XIUGAIMIMA_RESULT, results);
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
     * 保存token值
     */
    private Boolean saveToken(String value) {
        boolean result = mUserDao.saveUser(mBean.getName(), mBean.getPwd(), mUid, value);
        return result;
    }

    /**
     * 保存账户和密码到数据库
     */
    private Object saveNameAndPwd2DB(String token) {
        try {
            mUserDao.deleteUsers();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtlis.showToast(mContext, "当前网络环境存在异常！");
        }
        return mUserDao.saveUser(mBean.getName(), mBean.getPwd(), mBean.getUid(), token);
    }

    /**
     * 删除APP的用户信息
     */
    private boolean tuiChuAPP() {
        boolean result = mUserDao.saveUser(mBean.getName(), mBean.getPwd(), "", "");
        return result;
    }

    /**
     * 退出
     */
    private void okTuichu(String judge) {
        LogUtlis.showLog("退出GetUrl " + judge);
        OkGo.get(judge)
                .tag(this)
                .connTimeOut(5000L)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String message, Call call, Response response) {
                        try {
                            RResult results = JSON.parseObject(message, RResult.class);
                            if (results.getRet() == 298) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_TUICHU_RESULT, results);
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
