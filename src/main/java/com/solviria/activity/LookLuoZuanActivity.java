/*
 * Shows the cart match web page for the cart id passed in the "id" extra, in a WebView with
 * pull-to-refresh. The most recent user from UserDao decides whether uid and token are added to
 * the query. The top bar is themed from MainActivityFactory.main.topColor(). Page starts and
 * finishes toggle the loading dialog and the refresh spinner, and link taps go to ShopPages.open.
 * Page script can call demoTest through the "demo" bridge to return home or force a new login.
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

/**
 * 查看网络裸钻
 */
public class LookLuoZuanActivity extends BaseActivity {

    private WebView mLuozuan_web;
    private ImageView mFanhui_iv;
    private TextView mMingcheng_tv;
    private String mId;
    private SwipeRefreshLayout swipeRefresh;

    @JavascriptInterface
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luozuan);

        //得到传值过来的id
        Intent intent = getIntent();
        // The id is required; it becomes the cart_id query value.
        mId = intent.getExtras().getString("id");

        UserDao userDao = new UserDao(this);
        UserBean bean = userDao.getRecentLoginUser();

        //对刷新控件的关联
        initRefresh();
        //对webView的关联
        initWeb();

        //控制加载时的动画
        mLuozuan_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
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
                // Returning true stops the WebView from loading the link itself and leaves the
                // handling to ShopPages.open.
                ShopPages.open(view, url);
                return true;
            }
        });

        // An empty uid or token, as written by guest entry or by loginAgain, loads the page
        // without session parameters.
        if(bean.getUid().equals("") || bean.getToken().equals("")){
            mLuozuan_web.getSettings().setJavaScriptEnabled(true);
            mLuozuan_web.loadUrl("https://api-view.diamond-shop.example/Cart/cartMatchList/?cart_id="+mId+"&agent_id=139");
        }else{
            mLuozuan_web.getSettings().setJavaScriptEnabled(true);
            mLuozuan_web.loadUrl("https://api-view.diamond-shop.example/Cart/cartMatchList/?cart_id="+mId+"&agent_id=139"
                    + "&uid=" + bean.getUid() + "&token=" + bean.getToken());
        }
        //返回
        mFanhui_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back starts MainActivity with shop extra 3, clears the WebView cache and
                // history, then closes this screen.
                Intent intent = new Intent(LookLuoZuanActivity.this, MainActivity.class);
                intent.putExtra("shop", 3);
                startActivity(intent);
                mLuozuan_web.clearCache(true);
                mLuozuan_web.clearHistory();
                finish();
            }
        });
    }

    private void initWeb() {
        // Exposes this activity to page script as "demo"; only methods marked
        // @JavascriptInterface, here demoTest, can be called.
        mLuozuan_web.addJavascriptInterface(this, "demo");
        //对TitleView的控制
        mMingcheng_tv = (TextView) findViewById(R.id.mingcheng_tv);
        //webView的初始化
        mLuozuan_web.getSettings().setSupportZoom(true);
        mLuozuan_web.getSettings().setBuiltInZoomControls(true);
        mLuozuan_web.getSettings().setUseWideViewPort(true);
        mLuozuan_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mLuozuan_web.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕的大小
        //返回
        mFanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.top_back_rl);
        // Takes the top bar colors from the main screen; when it returns null, the layout's
        // default colors stay.
        RTopColor rTopColor = MainActivityFactory.main.topColor();
        if(rTopColor!=null){
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mMingcheng_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            // An icon choice of "#000" swaps in the alternate back icon.
            if(rTopColor.getIco_chose().equals("#000")){
                mFanhui_iv.setImageResource(R.mipmap.write_back);
            }
        }
    }

    private void initRefresh() {
        //刷新控件的管理
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_contain);
        //webView的初始化
        mLuozuan_web = (WebView) findViewById(R.id.luozuan_web);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the current URL; onPageFinished then stops the spinner.
                mLuozuan_web.loadUrl(mLuozuan_web.getUrl());
            }
        });

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }


    /**
     * 接受前端传值的方法和Itent的转向
     */
    @JavascriptInterface
    public void demoTest(final String s) {
        // Bridge calls arrive off the UI thread, so the work is posted to it before any activity
        // is started.
        runOnUiThread(new Runnable() { public void run() { onDemo(s); } });
    }

    private void onDemo(String s) {
        // Values other than "4" and "298" are ignored.
        if (s.equals("4")) {
            //需要跳转到首页
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("shop", 3);
            startActivity(intent);
            finish();
        }else if(s.equals("298")){
            //重新的登录
            loginAgain();
        }
    }

    /**
     * 重新的登录
     */
    private void loginAgain() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Re-saves the user on a background thread with empty uid and token, so later
                // pages load as a guest. The prompt is shown at once without waiting for the save.
                mUserDao.saveUser(mBean.getName(),mBean.getPwd(),"","");
            }
        }).start();
        LoginAgainPrompt.loginAgain(this);
    }
}
