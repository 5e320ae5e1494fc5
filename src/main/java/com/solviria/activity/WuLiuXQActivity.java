/*
 * Loads an order detail page into a WebView, styled with the top colors from the main screen.
 * onCreate first finds the swipe container and WebView (initRefresh) and applies the WebView
 * settings (initWeb). It then sets a client that shows the loading dialog per page and, once
 * loaded, puts the document title in the header and ends the refresh. Finally it requests the
 * page, adding uid and token only when the recent login has both. Scripts in the page reach
 * demoTest, whose comma-separated command is handled on the UI thread.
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

public class WuLiuXQActivity extends BaseActivity {
    private WebView mLuozuan_web;
    private TextView mMingcheng_tv;
    private ImageView mFanhui_iv;
    private String mId;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    @JavascriptInterface
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luozuan);
        this.mId = this.getIntent().getStringExtra("id");
        UserDao userDao = new UserDao(this);
        UserBean bean = userDao.getRecentLoginUser();

        // Order matters: mLuozuan_web is only assigned inside initRefresh, and initWeb uses it.
        initRefresh();
        initWeb();
        // Installed ahead of loadUrl so the first load already triggers the loading dialog and the
        // title update.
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
                // getTitle returns the document title, refreshed after every completed load
                // including pull-to-refresh.
                mMingcheng_tv.setText(view.getTitle());
                swipeRefresh.setRefreshing(false);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //商城的网页仍在当前 WebView 中加载，其他链接交给浏览器
                ShopPages.open(view, url);
                // True means the WebView does not navigate on its own; ShopPages.open handles
                // every URL.
                return true;
            }
        });
        // A blank uid or a blank token sends the request without credentials; only when both are
        // non-empty are they added to the query.
        if (bean.getUid().equals("") || bean.getToken().equals("")) {
            mLuozuan_web.loadUrl("https://api-view.shop.example/Userorder/exper/?id="+mId+"&agent_id=139");
        } else {
            mLuozuan_web.loadUrl("https://api-view.shop.example/Userorder/exper/?id="+mId+"&agent_id=139&uid="+bean.getUid()+"&token="+bean.getToken());
        }


        mFanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        mFanhui_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RelativeLayout back = (RelativeLayout) findViewById(R.id.top_back_rl);
        RTopColor rTopColor = MainActivityFactory.main.topColor();
        // A null result leaves the layout's own colors. An unparsable color string makes
        // Color.parseColor throw IllegalArgumentException.
        if (rTopColor != null) {
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mMingcheng_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            // Exact, case-sensitive match: "#FFF" selects btn_fanhui_selector, anything else
            // selects the white selector.
            if (rTopColor.getIco_chose().equals("#FFF")) {
                mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
            } else {
                mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
            }
        }

    }

    /**
     * Needs mLuozuan_web from initRefresh. It also looks up mMingcheng_tv, which the client
     * callbacks and the header coloring rely on.
     */
    private void initWeb() {
        // 供页面 JS 调用 demoTest
        mLuozuan_web.addJavascriptInterface(this, "demo");
        //不使用缓存
        mLuozuan_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mMingcheng_tv = (TextView) findViewById(R.id.mingcheng_tv);
        //设置支持JavaScript,必写，否则页面将加载不起来
        mLuozuan_web.getSettings().setJavaScriptEnabled(true);
        //设置支持缩放
        mLuozuan_web.getSettings().setSupportZoom(true);
        mLuozuan_web.getSettings().setBuiltInZoomControls(true);

        //设置全屏显示，使页面适应手机屏幕
        mLuozuan_web.getSettings().setUseWideViewPort(true);
        mLuozuan_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mLuozuan_web.getSettings().setLoadWithOverviewMode(true); // 页面缩放至适应屏幕宽度
    }

    /**
     * Bridge calls arrive on a WebView background thread, hence the hop to the UI thread before
     * finishing or starting activities.
     */
    @JavascriptInterface
    public void demoTest(final String s) {
        runOnUiThread(new Runnable() { public void run() { onDemo(s); } });
    }

    /**
     * The action comes from the first field. Example: "23,8,1" opens ShopCarActivity with id "8"
     * and type "1", so a 23 command must carry three fields. "6" finishes and "521" opens
     * ZhiFuActivity. "298" must be the entire string, so "298,1" matches nothing. Unknown codes do
     * nothing.
     */
    private void onDemo(String s) {
        String[] parts = s.split(",");
        if (parts[0].equals("6")) {
            finish();
        }
        else if (parts[0].equals("23")) {
            Intent intent = new Intent(this, ShopCarActivity.class);
            intent.putExtra("id", parts[1]);
            intent.putExtra("type", parts[2]);
            startActivity(intent);
        }else if (parts[0].equals("521")){
            Intent intent = new Intent(this,ZhiFuActivity.class);
            startActivity(intent);
        }
        else if (s.equals("298")) {
            loginAgain();
        }
    }

    /**
     * Writes the stored name and password back with empty last two fields on a separate thread,
     * and shows the re-login prompt without waiting for it.
     */
    private void loginAgain() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mUserDao.saveUser(mBean.getName(), mBean.getPwd(), "", "");
            }
        }).start();
        LoginAgainPrompt.loginAgain(WuLiuXQActivity.this);
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_contain);
        mLuozuan_web = (WebView) findViewById(R.id.luozuan_web);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the current URL, not the first one, so in-view navigation survives a
                // refresh; onPageFinished stops the spinner.
                mLuozuan_web.loadUrl(mLuozuan_web.getUrl());
            }
        });
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }
}
