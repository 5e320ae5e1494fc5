/*
 * Serves the account screens' requests. handleMessage switches on an action code and either
 * answers at once from the local user store (saving credentials, saving the token, clearing the
 * login) or builds a GET or POST to a remote User endpoint with the current mUid and mToken
 * appended. Each network method parses the body into RResult with fastjson. When ret equals
 * NetworkConst.STATECODE it opens LoginActivity; otherwise it reports through mModelChangeListener
 * under the matching _RESULT action. Parse failures and transport errors end in the same network
 * toast. mContext, mUid, mToken, mBean, mUserDao and mModelChangeListener come from BaseController
 * and are read when an action is dispatched.
 */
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
import com.solviria.cons.NetworkConst;
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.LogUtlis;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class MineController extends BaseController {


    /**
     * mContext is assigned here as well, and every callback below toasts and navigates with it.
     */
    public MineController(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * obj is positional and unchecked, and each case casts by index. Too few arguments throw
     * ArrayIndexOutOfBoundsException and a wrong type throws ClassCastException. mUid and mToken
     * are concatenated as they are at dispatch, so a request already built keeps the old token. A
     * null field appears as the text "null" in the query.
     */
    @Override
    protected void handleMessage(int action, Object... obj) {
        switch (action) {
            // This case, ACTION_TUICHU_APP and ACTION_SEVANET_TOKEN reply synchronously: the
            // listener is called before handleMessage returns, with the save result as payload.
            case IDiyMessage.ACTION_SAVEUSERANDPWD:
                //保存账户和密码到数据库
                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_SAVEUSERANDPWD_RESULT, saveNameAndPwd2DB((String) obj[0]));
                break;
            case IDiyMessage.ACTION_TUICHU_APP:
                //清空本地保存的uid和token
                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_TUICHU_APP_RESULT, tuiChuAPP());
                break;
            // Page and page size come from obj[0] and obj[1] unencoded; for example obj = {1, 10}
            // yields page=1&n=10 in the query.
            case IDiyMessage.ACTION_ADDRESS:
                //获取用户地址
                okLoadAddress("https://api-data.btbzm.com/User/addressList/?agent_id=139&page=" + obj[0] + "&n=" + obj[1] + "&uid=" + mUid + "&token=" + mToken);
                break;
            // Expects seven arguments: name, phone, address and the province, city and district
            // ids as Strings, then obj[6] as an Integer flag. The flag is unboxed into the int
            // parameter, so a null flag throws NullPointerException here.
            case IDiyMessage.ACTION_NEWADDRESS:
                //保存用户新增地址
                okSaveNewAddress("https://api-data.btbzm.com/User/addressSave/?agent_id=139&uid=" + mUid + "&token=" + mToken,
                        (String) obj[0], (String) obj[1], (String) obj[2], (String) obj[3], (String) obj[4], (String) obj[5], (Integer) obj[6]);
                break;
            // Takes the same arguments as ACTION_NEWADDRESS plus obj[7], the address id. The flag
            // stays boxed, so a null flag is sent as the text "null" instead of throwing.
            case IDiyMessage.ACTION_XIUGAIADDRESS:
                //保存用户修改地址
                okSaveXiuGaiAddress("https://api-data.btbzm.com/User/addressSave/?agent_id=139&uid=" + mUid + "&token=" + mToken,
                        (String) obj[0], (String) obj[1], (String) obj[2], (String) obj[3], (String) obj[4], (String) obj[5], (Integer) obj[6], (String) obj[7]);
                break;
            // Both delete actions take only an id in obj[0] and place it in the query string of a
            // GET.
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
            // obj[0..2] are the old, new and confirmation passwords, sent as form fields. Nothing
            // here compares the new and confirmation values before sending.
            case IDiyMessage.ACTION_XIUGAIMIMA:
                //修改密码
                okXiuGaiMiMa("https://api-data.btbzm.com/User/passwordChange/?agent_id=139&uid=" + mUid + "&token=" + mToken, (String) obj[0], (String) obj[1], (String) obj[2]);
                break;
            // This only calls the server; the local uid and token are left untouched, and clearing
            // them is ACTION_TUICHU_APP.
            case IDiyMessage.ACTION_TUICHU:
                //退出账户
                okTuichu("https://api-data.btbzm.com/user/loginout/?agent_id=139&uid=" + mUid + "&token=" + mToken);
                break;
            // obj[0] is the new token, written together with the current mUid.
            case IDiyMessage.ACTION_SEVANET_TOKEN:
                //保存token值
                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_SEVANET_TOKEN_RESULT, saveToken((String) obj[0]));
                break;
            // An unknown action is ignored, and no result is sent.
            default:
                break;
        }
    }

    /**
     * 获取用户地址
     */
    private void okLoadAddress(String url) {
        // Only ret 100 delivers data: the data field is a JSON array string parsed into RAddress
        // objects. STATECODE opens the login screen. Any other ret, or a null parse result, ends
        // with no callback and no toast.
        LogUtlis.showLog("获取用户地址GetUrl " + url);
        // tag(this) marks the request with this controller so OkGo can cancel it by tag.
        // connTimeOut limits only connection setup, to 5000 ms.
        OkGo.get(url)
                .tag(this)
                .connTimeOut(5000L)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String message, Call call, Response response) {
                        try {
                            RResult resultBean = JSON.parseObject(message, RResult.class);
                            if (resultBean != null) {
                                if (resultBean.getRet() == 100) {
                                    // An empty data array parses to an empty list, which is still
                                    // reported to the listener.
                                    ArrayList<RAddress> addresses = (ArrayList<RAddress>) JSON.parseArray(resultBean.getData(), RAddress.class);
                                    mModelChangeListener.onModelChanged(IDiyMessage.ACTION_ADDRESS_RESULT, addresses);
                                } else if (resultBean.getRet() == NetworkConst.STATECODE) {
                                    // In this branch the listener gets no result at all.
                                    ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The listener call sits inside the try, so an exception thrown by the
                            // listener also lands here alongside malformed JSON.
                            LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A transport failure only toasts; the listener is never called, so
                        // nothing arrives under ACTION_ADDRESS_RESULT.
                        LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                    }
                });
    }

    /**
     * 保存用户新增地址
     */
    private void okSaveNewAddress(String url, String name, String phone, String address, String provinceId, String cityId, String districtId, int isDefault) {
        // The seven address fields go as form parameters of the POST, while uid and token stay in
        // the query string.
        LogUtlis.showLog("保存用户新增地址Post参数name、phone、address、province_id、city_id、district_id、is_default。。。url " + url);
        OkGo.post(url)
                .tag(this)
                .connTimeOut(5000L)
                .params("name", name)
                .params("phone", phone)
                .params("address", address)
                .params("province_id", provinceId)
                .params("city_id", cityId)
                .params("district_id", districtId)
                .params("is_default", String.valueOf(isDefault))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String message, Call call, Response response) {
                        try {
                            RResult results = JSON.parseObject(message, RResult.class);
                            // results is not null-checked here. An empty body makes parseObject
                            // return null, getRet then throws, and the catch toast follows.
                            if (results.getRet() == NetworkConst.STATECODE) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                // Every ret other than STATECODE is forwarded whole, including
                                // rejections, so the listener must read ret itself.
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
    private void okSaveXiuGaiAddress(String url, String name, String phone, String address, String provinceId, String cityId, String districtId, Integer isDefault, String addressId) {
        // The only request difference from okSaveNewAddress is the extra address_id field, posted
        // to the same save endpoint.
        LogUtlis.showLog("保存用户修改地址Post参数name、phone、address、province_id、city_id、district_id、is_default、address_id。。。url " + url);
        LogUtlis.showLog("保存用户修改地址Post参数" + name + phone + "address" + address + "province_id" + provinceId + "city_id" + cityId + "district_id" + districtId + "is_default" + isDefault + "address_id" + addressId);
        OkGo.post(url)
                .tag(this)
                .connTimeOut(5000L)
                .params("name", name)
                .params("phone", phone)
                .params("address", address)
                .params("province_id", provinceId)
                .params("city_id", cityId)
                .params("district_id", districtId)
                .params("is_default", String.valueOf(isDefault))
                .params("address_id", addressId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String message, Call call, Response response) {
                        try {
                            RResult results = JSON.parseObject(message, RResult.class);
                            if (results.getRet() == NetworkConst.STATECODE) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                // Apart from STATECODE, ret is not examined here; the listener
                                // decides success from the forwarded RResult.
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
    private void okDeleteAddress(String url) {
        // The response is handled like the save methods: STATECODE opens the login screen, and
        // anything else is forwarded as ACTION_DELETE_ADDRESS_RESULT.
        LogUtlis.showLog("删除地址GetUrl " + url);
        OkGo.get(url)
                .tag(this)
                .connTimeOut(5000L)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String message, Call call, Response response) {
                        try {
                            RResult rResult = JSON.parseObject(message, RResult.class);
                            if (rResult.getRet() == NetworkConst.STATECODE) {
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
    private void okLoadXiaoXi(String url) {
        // Mirrors okLoadAddress with RXiaoxi items. The difference is that a ret other than 100
        // and STATECODE shows the network toast instead of ending silently.
        LogUtlis.showLog("获取消息GetUrl " + url);
        OkGo.get(url)
                .tag(this)
                .connTimeOut(5000L)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String message, Call call, Response response) {
                        try {
                            RResult resultBean = JSON.parseObject(message, RResult.class);
                            if (resultBean != null) {
                                if (resultBean.getRet() == 100) {
                                    ArrayList<RXiaoxi> xiaoXis = (ArrayList<RXiaoxi>) JSON.parseArray(resultBean.getData(), RXiaoxi.class);
                                    mModelChangeListener.onModelChanged(IDiyMessage.ACTION_XIAOXI_RESULT, xiaoXis);
                                } else if (resultBean.getRet() == NetworkConst.STATECODE) {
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
    private void okDeleteXiaoXi(String url) {
        // Sends msg_id in the query to a different path from okLoadXiaoXi. Success or failure is
        // left to the listener, which reads the forwarded RResult.
        LogUtlis.showLog("删除消息GetUrl " + url);
        OkGo.get(url)
                .tag(this)
                .connTimeOut(5000L)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String message, Call call, Response response) {
                        try {
                            RResult rResult = JSON.parseObject(message, RResult.class);
                            if (rResult.getRet() == NetworkConst.STATECODE) {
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
    private void okXiuGaiMiMa(String url, String oldPassword, String newPassword, String confirmPassword) {
        // Logs only the field names and the url, not the password values.
        LogUtlis.showLog("修改密码Post参数old_password、new_password、confirm_password。。。url " + url);
        OkGo.post(url)
                .tag(this)
                .connTimeOut(5000L)
                .params("old_password", oldPassword)
                .params("new_password", newPassword)
                .params("confirm_password", confirmPassword)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String message, Call call, Response response) {
                        try {
                            RResult results = JSON.parseObject(message, RResult.class);
                            if (results.getRet() == NetworkConst.STATECODE) {
                                ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                            } else {
                                // Any server rejection other than STATECODE reaches the listener
                                // as a plain RResult under ACTION_XIUGAIMIMA_RESULT.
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
        // Keeps the stored name and password from mBean but pairs them with mUid, whereas
        // saveNameAndPwd2DB takes the uid from mBean.getUid().
        return mUserDao.saveUser(mBean.getName(), mBean.getPwd(), mUid, value);
    }

    /**
     * 保存账户和密码到数据库
     */
    private Object saveNameAndPwd2DB(String token) {
        // Existing users are deleted first. A failed delete is caught and toasted, and the save
        // below still runs.
        try {
            mUserDao.deleteUsers();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtlis.showToast(mContext, "当前网络环境存在异常！");
        }
        // The token comes from the caller's obj[0], while name, password and uid come from mBean.
        // The save result is what the listener receives.
        return mUserDao.saveUser(mBean.getName(), mBean.getPwd(), mBean.getUid(), token);
    }

    /**
     * 删除APP的用户信息
     */
    private boolean tuiChuAPP() {
        // Name and password stay stored, while uid and token are overwritten with empty strings.
        return mUserDao.saveUser(mBean.getName(), mBean.getPwd(), "", "");
    }

    /**
     * 退出
     */
    private void okTuichu(String url) {
        // Asks the server to end the session. ACTION_TUICHU_RESULT carries the RResult, and a
        // STATECODE reply opens the login screen instead.
        LogUtlis.showLog("退出GetUrl " + url);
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
                                mModelChangeListener.onModelChanged(IDiyMessage.ACTION_TUICHU_RESULT, results);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed logout request only toasts, and the local store is left
                        // unchanged.
                        LogUtlis.showToast(mContext, "当前网络环境存在异常！");
                    }
                });
    }
}
