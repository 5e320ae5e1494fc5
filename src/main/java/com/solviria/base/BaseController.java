/*
 * Abstract base for controllers. It holds a Context and the current user's uid and token read from
 * UserDao, and it routes action codes to the subclass's handleMessage, either on the calling
 * thread or on a new thread. Its shared favorites requests (add an item, remove items, remove
 * suppliers) append uid and token to the given URL, send a GET with OkGo, and parse the reply as
 * RetMsgBean. The ret code then picks a result: success hooks, a jump to LoginActivity, or the
 * error hook, all of which subclasses may override.
 */
package com.solviria.base;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.solviria.activity.LoginActivity;
import com.solviria.bean.RetMsgBean;
import com.solviria.bean.UserBean;
import com.solviria.db.UserDao;
import com.solviria.listener.IModelChangeListener;
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.LogUtlis;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Controller的基类。
 * 负责往UI发消息，并且更新Model。
 */
public abstract class BaseController {
    /**
     * 更新Model的回调接口。
     */
    protected IModelChangeListener mModelChangeListener;
    protected Context mContext;
    protected UserBean mBean;
    protected String mUid;
    protected String mToken;
    protected UserDao mUserDao;

    /**
     * 拿到user_bean String mUid; String mToken;
     */
    public void getBean() {
        if (mUserDao == null)
            mUserDao = new UserDao(mContext);
        mBean = mUserDao.getRecentLoginUser();
        if (mBean == null) {
            mUid = "";
            mToken = "";
        } else {
            mUid = mBean.getUid();
            mToken = mBean.getToken();
        }
        LogUtlis.showLog("token测试uil" + mUid);
    }

    public BaseController(Context context) {
        mContext = context;
        getBean();
    }

    /**
     * When isdao is false the user is not read, so mUid and mToken stay null until getBean is
     * called, and the URL builders would append "null".
     */
    public BaseController(Context context, boolean isdao) {
        mContext = context;
        if (isdao) {
            getBean();
        }
    }

    public void setIModelChangeListener(IModelChangeListener modelChangeListener) {
        this.mModelChangeListener = modelChangeListener;
    }

    /**
     * 异步往UI发消息。
     */
    public void sendAsyncMessage(final int action, final Object... values) {
        // A new thread is started for each message, so handleMessage runs off the main thread and
        // must post any view changes back to it.
        new Thread() {
            public void run() {
                try {
                    // Exceptions are printed and swallowed, so the caller never sees a failure.
                    handleMessage(action, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 在调用线程中同步处理消息。
     */
    public void sendMessage(final int action, final Object... values) {
        try {
            handleMessage(action, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息处理方法。
     */
    protected abstract void handleMessage(int action, Object... values) throws Exception;

    /**
     * Empty default hooks that the favorites requests call on success or failure; subclasses
     * override the ones they need.
     */
    protected void isShouCangOk() {

    }

    protected void isShouCangOk(String msg) {

    }

    protected void isShouCangError() {

    }

    /**
     * 添加收藏（商品）
     */
    public void loadAddShouCang(String url) {
        // The given URL must already carry a query string, because only "&" pairs are appended.
        url = url + "&uid=" + mUid + "&token=" + mToken;
        // The token is masked in the log, for example "&token=abc" is logged as "&token=***".
        LogUtlis.showLog("测试添加收藏url " + url.replace("&token=" + mToken, "&token=***"));
        // Tagging with this controller lets the requests be cancelled by tag through OkGo. The
        // connect timeout is 5000 ms.
        OkGo.<String>get(url).tag(this).connTimeOut(5000).execute(new StringCallback() {
            public void onSuccess(String responseData, Call call, Response response) {
                RetMsgBean result = JSON.parseObject(responseData, RetMsgBean.class);
                LogUtlis.showToast(mContext, result.msg);
                // ret "100" means success and calls both success hooks. "298" sends the user to
                // LoginActivity. Any other code calls the error hook. The server's msg is shown as
                // a toast in every case.
                if (result.ret.equals("100")) {
                    isShouCangOk();
                    isShouCangOk(result.msg);
                } else if (result.ret.equals("298")) {
                    ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                } else {
                    isShouCangError();
                }
            }

            public void onError(Call call, Response response, Exception e) {
                LogUtlis.showToast(mContext, "添加收藏失败！");
                LogUtlis.showLog("测试获取商品详情失败" + e.toString());
            }
        });
    }

    /**
     * 取消收藏
     */
    public void loadCancelShouCang(String url, List<String> list) {
        StringBuffer cart_id = pingjieCartid(list);
        // The ids are sent as one comma-joined goods_id value.
        url = url + "&uid=" + mUid + "&token=" + mToken + "&goods_id=" + cart_id.toString();
        LogUtlis.showLog("测试取消收藏url " + url.replace("&token=" + mToken, "&token=***"));
        OkGo.<String>get(url).tag(this).connTimeOut(5000).execute(new StringCallback() {
            public void onSuccess(String responseData, Call call, Response response) {
                RetMsgBean result = JSON.parseObject(responseData, RetMsgBean.class);
                LogUtlis.showToast(mContext, result.msg);
                if (result.ret.equals("100")) {
                    isShouCangOk();
                    isShouCangOk(result.msg);
                } else if (result.ret.equals("298")) {
                    ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                } else
                    isShouCangError();
            }

            public void onError(Call call, Response response, Exception e) {
                LogUtlis.showToast(mContext, "取消收藏失败！");
            }
        });
    }

    /**
     * 取消收藏（供货厂家的）
     */
    public void loadCancelShouCangJia(String url, List<String> list) {
        StringBuffer cart_id = pingjieCartid(list);
        // Same flow as loadCancelShouCang, but the ids go in an "id" parameter and only the
        // no-argument success hook is called.
        url = url + "&uid=" + mUid + "&token=" + mToken + "&id=" + cart_id.toString();
        LogUtlis.showLog("测试取消收藏url " + url.replace("&token=" + mToken, "&token=***"));
        OkGo.<String>get(url).tag(this).connTimeOut(5000).execute(new StringCallback() {
            public void onSuccess(String responseData, Call call, Response response) {
                RetMsgBean result = JSON.parseObject(responseData, RetMsgBean.class);
                LogUtlis.showToast(mContext, result.msg);
                if (result.ret.equals("100")) {
                    isShouCangOk();
                } else if (result.ret.equals("298")) {
                    ActivityUtils.startActivity(mContext, LoginActivity.class, true, "账号");
                } else
                    isShouCangError();
            }

            public void onError(Call call, Response response, Exception e) {
                LogUtlis.showToast(mContext, "取消收藏失败！");
            }
        });
    }

    @NonNull
    public StringBuffer pingjieCartid(List<String> list) {
        StringBuffer cart_id = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                cart_id.append(list.get(i));
            } else {
                cart_id.append(list.get(i));
                cart_id.append(",");
            }
        }
        return cart_id;
    }
}
