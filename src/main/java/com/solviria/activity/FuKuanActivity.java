/*
 * Shows an order payment page in a WebView. The URL is built from the "id" extra plus the uid and
 * token of the most recently logged-in user. Page script can call back through the "demo"
 * JavaScript bridge. demoTest passes a comma-separated string to onDemo on the UI thread, which
 * opens another screen or starts a new login. Links outside the shop's pages leave the WebView,
 * and a pull-down swipe reloads the current URL.
 */
package com.solviria.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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

public class FuKuanActivity extends BaseActivity {
    private ImageView mFanhui_iv;
    private  WebView mLuozuan_web;
    private TextView mMingcheng_tv;
    private String  mId,mOrderId;
    private SwipeRefreshLayout swipeRefresh;
    @Override
    @JavascriptInterface
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luozuan);
        Intent intent = getIntent();
        mOrderId = intent.getStringExtra("id");
        intent.getExtras();
        UserDao userDao = new UserDao(this);
        // The user returned here is used without a null check in the uid and token test below.
        UserBean userBean = userDao.getRecentLoginUser();
        // initRefresh must run first because it is what assigns mLuozuan_web, which the next lines
        // use.
        initRefresh();
        // This exposes the @JavascriptInterface methods of this activity, such as demoTest, to
        // page script as an object named "demo".
        mLuozuan_web.addJavascriptInterface(this, "demo"); //调用android方法
        mLuozuan_web.getSettings().setJavaScriptEnabled(true);
        mLuozuan_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置webview也可以适应屏幕的缩放
        mLuozuan_web.getSettings().setLoadWithOverviewMode(true);
        // The title view is looked up before the client is set, because onPageFinished writes the
        // page title into it.
        mMingcheng_tv = (TextView) findViewById(R.id.mingcheng_tv);
        mLuozuan_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading dialog is shown on each page start. It is dismissed when the page
                // finishes, which also stops the refresh spinner.
                mLodingDailog.show();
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
                boolean result;
                // links off the shop's pages are handed to other apps (web pages to the browser)
                if (!ShopPages.isShopPage(url)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        result = true;
                    } catch (Exception e) {
                        result = true;
                        e.printStackTrace();
                    }
                } else {
                    result = false;
                }

                return result;
            }
        });
        // The page is loaded only when both uid and token are non-empty. Otherwise the WebView
        // stays blank.
        if (!userBean.getUid().equals("") && !userBean.getToken().equals("")) {
            mLuozuan_web.loadUrl("https://api.shop.example/Userorder/payment/?agent_id=139"+ "&order_id="
                    +mOrderId+ "&uid=" + userBean.getUid()+ "&token=" + userBean.getToken());
        }


        mFanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        mFanhui_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RelativeLayout back=(RelativeLayout)findViewById(R.id.top_back_rl);
        RTopColor rTopColor= MainActivityFactory.main.topColor();
        if(rTopColor!=null){
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mMingcheng_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            if(rTopColor.getIco_chose().equals("#FFF"))
            {
                mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
            }
            else
            {
                mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
            }

        }
    }

    private void initRefresh() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_contain);
        mLuozuan_web = (WebView) findViewById(R.id.luozuan_web);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads whatever URL the WebView currently shows, which may be a shop
                // page reached after the first load.
                mLuozuan_web.loadUrl(mLuozuan_web.getUrl());
            }
        });
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }


    @JavascriptInterface
    public void demoTest(final String s) {
        // Bridge methods are called on a WebView background thread, so the UI work is posted to
        // the main thread.
        runOnUiThread(new Runnable() { public void run() { onDemo(s); } });
    }

    private void onDemo(String s) {
        // The first comma-separated field picks the action, and unknown values are ignored. For
        // example, "5211,87" opens PinZhengActivity1 with id "87". A bare "5211" throws, because
        // strArray[1] does not exist.
        String[] strArray = s.split(",");
        if (strArray[0].equals("4")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("shop", 3);
            startActivity(intent);
        } else if (strArray[0].equals("5211")) {
            Intent intent = new Intent(this, PinZhengActivity1.class);
            intent.putExtra("id", strArray[1]);
            startActivity(intent);
        } else if (strArray[0].equals("298")) {
            loginAgain();
        }
    }
    private void loginAgain() {
        // The user is saved on a background thread, keeping the name and password and storing
        // empty strings in the last two fields. LoginAgainPrompt runs right away without waiting
        // for that save.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mUserDao.saveUser(mBean.getName(), mBean.getPwd(), "", "");
            }
        }).start();
        LoginAgainPrompt.loginAgain(this);
    }
}
