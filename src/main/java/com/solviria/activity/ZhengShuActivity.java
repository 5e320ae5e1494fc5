/*
 * Shows a web page for the most recently logged-in user in a WebView with pull-to-refresh and a
 * themed header. The uid and token are appended to the page address only when a recent user
 * exists. Every link opens inside the same WebView, and each finished page's title becomes the
 * header text. A title of exactly "298" starts the re-login flow. Cookies are cleared when the
 * activity is destroyed.
 */
package com.solviria.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solviria.R;
import com.solviria.base.BaseActivity;
import com.solviria.bean.RTopColor;
import com.solviria.bean.UserBean;
import com.solviria.db.UserDao;
import com.solviria.utils.LogUtlis;
import com.solviria.utils.LoginAgainPrompt;

/**
 * 证书
 */
public class ZhengShuActivity extends BaseActivity {
    private WebView mZhengshu_web;
    private TextView mMingcheng_tv;
    private ImageView mFanhui_iv;
    private SwipeRefreshLayout swipeRefresh;
    private UserBean mBean;

    @Override
    @JavascriptInterface
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhengshu);
        //获取最近登陆用户
        UserDao userDao = new UserDao(this);
        mBean = userDao.getRecentLoginUser();
        // initRefresh is what assigns mZhengshu_web, so it must run before the loadUrl calls
        // below.
        initRefresh();
        mFanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        mFanhui_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mMingcheng_tv = (TextView) findViewById(R.id.mingcheng_tv);

        //设置头部背景色
        RelativeLayout back = (RelativeLayout) findViewById(R.id.top_back_rl);
        // Reads the colors through the static MainActivityFactory.main; when topColor returns
        // null, the header keeps its layout defaults.
        RTopColor rTopColor = MainActivityFactory.main.topColor();
        if (rTopColor != null) {
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mMingcheng_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            if (rTopColor.getIco_chose().equals("#FFF")) {
                mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
            } else {
                mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
            }
        }
        // Without a recent user the page loads with no uid or token.
        if (mBean != null) {
            mZhengshu_web.loadUrl("https://api.example/LuoZuan/zhengshu.html/?agent_id=139&uid=" + mBean.getUid() + "&token=" + mBean.getToken());
        } else {
            mZhengshu_web.loadUrl("https://api.example/LuoZuan/zhengshu.html/?agent_id=139");
        }

        //打开指定的网页，而不是调用系统的浏览器
        mZhengshu_web.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtlis.showLog("证书url "+url);
                mLodingDailog.show();//弹出加载对话框
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLodingDailog.dismiss();
                swipeRefresh.setRefreshing(false);
                // The page title drives both the header text and the re-login check below.
                String title = view.getTitle();
                mMingcheng_tv.setText(title);
                if (title.equals("298")) {
                    loginAgain();
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtlis.showLog("证书内部打开url "+url);
                // Loading the URL here and returning true keeps all navigation inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }

        });

    }

    /***
     * 重新登陆
     */
    private void loginAgain() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Re-saves the user with the same name and password but empty strings for the last
                // two saveUser arguments, off the main thread; the prompt below is shown without
                // waiting for the save.
                mUserDao.saveUser(mBean.getName(), mBean.getPwd(), "", "");
            }
        }).start();
        LoginAgainPrompt.loginAgain(this);
    }

    @Override//重写onDestroy()方法
    protected void onDestroy(){
        CookieManager cm = CookieManager.getInstance();
        // Clears both session and persistent cookies before the activity is torn down.
        cm.removeSessionCookie();
        cm.removeAllCookie();
        super.onDestroy();
    }
    //刷新按钮
    private void initRefresh() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_contain);
        mZhengshu_web = (WebView) findViewById(R.id.zhengshu_web);
        //打开javascript功能
        WebSettings webSettings = mZhengshu_web.getSettings();
        webSettings.setJavaScriptEnabled (true );
        //设置按钮点击监听器
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the current URL; the refresh spinner is stopped in onPageFinished.
                mZhengshu_web.loadUrl(mZhengshu_web.getUrl());
            }
        });
        //设置刷新按钮的样式 被点击时swipe的加载动画
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
    }

}
