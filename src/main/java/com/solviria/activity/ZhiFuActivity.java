/*
 * Shows a payment web page for the most recently logged-in user, reusing the certificate screen's
 * layout and reloading the page on every onResume. Link clicks go through ShopPages.open instead
 * of loading directly. Page scripts can call demoTest through the object exposed as "demo", and
 * the string they pass selects an action: "6" reloads, "1" opens MainActivity, a "522,<id>" pair
 * opens the order details, and "298" starts re-login. initRefresh assigns the WebView, so it must
 * run before initWeb and webListener.
 */
package com.solviria.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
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
import com.solviria.utils.LoginAgainPrompt;
import com.solviria.utils.ShopPages;

public class ZhiFuActivity extends BaseActivity{
    private WebView mDingdan_web;
    private TextView mMingcheng_tv;
    private String mUid,mToken;
    private UserBean mBean;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取最近登陆用户
        UserDao userDao = new UserDao(this);
        mBean = userDao.getRecentLoginUser();
        // Same layout as ZhengShuActivity, which is why the ids below are zhengshu_web and
        // swipe_contain.
        setContentView(R.layout.activity_zhengshu);
        initRefresh();
        initWeb();
        webListener();
    }

    /**
     * 设置网页加载监听
     */
    private void webListener() {
        //打开指定的网页，而不是调用系统的浏览器
        mDingdan_web.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mLodingDailog.show();//弹出加载对话框
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLodingDailog.dismiss();
                mMingcheng_tv.setText(view.getTitle());
                swipeRefresh.setRefreshing(false);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ShopPages.open(view, url);
                return true;
            }

        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so returning to this
        // screen reloads the page and reapplies the header theming.
        loadWeb();

    }

    /**
     * 加载网页
     */
    private void loadWeb() {
        // No user logged in: the page without uid and token, as ZhengShuActivity does.
        String url="https://api.example/Userorder/payment/?agent_id=139"+(mBean != null ? "&uid="+mBean.getUid()+"&token="+mBean.getToken() : "");
        // Replaces the WebViewClient installed in onCreate with a new one that behaves the same
        // way.
        webListener();
        ImageView fanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        fanhui_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mDingdan_web.loadUrl(url);
        // mMingcheng_tv is assigned only here. onPageFinished uses it, but page callbacks arrive
        // on the main thread, so none can run before this method returns.
        mMingcheng_tv=(TextView) findViewById(R.id.mingcheng_tv);
        RelativeLayout back=(RelativeLayout)findViewById(R.id.top_back_rl);
        RTopColor rTopColor = MainActivityFactory.main.topColor();
        //设置头部背景色
        if (rTopColor != null) {
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mMingcheng_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            if (rTopColor.getIco_chose().equals("#FFF")) {
                fanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
            } else {
                fanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
            }
        }
    }

    @JavascriptInterface
    private void initWeb() {

        WebSettings webSettings=mDingdan_web.getSettings();
        //打开javascript功能
        webSettings.setJavaScriptEnabled(true);
        // Exposes this activity to page scripts as "demo"; on API 17 and later only
        // @JavascriptInterface methods such as demoTest can be called from the page.
        mDingdan_web.addJavascriptInterface(this,"demo");
        //支持缩放
        webSettings.setSupportZoom(true);
        //调整图片至适合webView的大小
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    //js调用，跳转页面,固定用法
    @JavascriptInterface
    public void demoTest(final String arg) {
        // Bridge calls arrive on a WebView background thread, so the work moves to the UI thread
        // before it touches views or starts activities.
        runOnUiThread(new Runnable() { public void run() { onDemo(arg); } });
    }

    private void onDemo(String arg) {
        // "6" and "1" are compared against the whole string; otherwise the string is split on
        // commas, e.g. "522,88" gives args ["522","88"] and opens DingDanXQActivity with id "88".
        // "298" splits to ["298"], misses the "522" branch and reaches re-login.
        String[] args = arg.split(",");
        if(arg.equals("6")){
            // Drops the back/forward list and cancels any load in progress before loadWeb starts
            // again.
            mDingdan_web.clearHistory();
            mDingdan_web.stopLoading();
            //重新加载页面
            loadWeb();
        } else if(arg.equals("1")){
            //跳转至首页
            Intent intent=new Intent(ZhiFuActivity.this,MainActivity.class);
            // MainActivity receives a "shop" extra of 0, and this screen then finishes.
            intent.putExtra("shop",0);
            startActivity(intent);
            finish();
        }else if (args[0].equals("522")){
            //根据订单id跳转到订单详情
            Intent intent=new Intent(ZhiFuActivity.this,DingDanXQActivity.class);
            intent.putExtra("id",args[1]);
            startActivity(intent);
        }
        else if (arg.equals("298")){
            loginAgain();
        }
    }

    /***
     * 重新登陆
     */
    private void loginAgain() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Re-saves the user with the same name and password and empty strings for the last
                // two arguments, in the background; the prompt below does not wait for the save.
                mUserDao.saveUser(mBean.getName(), mBean.getPwd(), "", "");
            }
        }).start();
        LoginAgainPrompt.loginAgain(this);
    }

    //刷新按钮
    private void initRefresh() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_contain);
        mDingdan_web = (WebView) findViewById(R.id.zhengshu_web);
        //设置按钮点击监听器
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the current URL; onPageFinished stops the spinner.
                mDingdan_web.loadUrl(mDingdan_web.getUrl());
            }
        });
        //设置刷新按钮的样式 被点击时swipe的加载动画
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
    }
}
