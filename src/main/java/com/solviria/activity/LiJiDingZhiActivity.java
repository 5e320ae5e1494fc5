/*
 * Shows a web page in a WebView for the cart id passed in the "id" extra, with pull-to-refresh and
 * a loading dialog tied to page start and finish. Links the page opens go to ShopPages.open
 * instead of loading in place. Page script calls demoTest on the "demo" bridge, and the result
 * string either returns to MainActivity or starts a re-login. The user's uid and token from
 * UserDao go on the request only when both are non-empty.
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

public class LiJiDingZhiActivity extends BaseActivity {
    private WebView mLuozuan_web;
    private TextView mMingcheng_tv;
    private SwipeRefreshLayout swipeRefresh;
    private String mId;
    private ImageView mFanhui_iv;

    @JavascriptInterface
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luozuan);
        // The launching Intent must carry extras with an "id" entry. The value is placed straight
        // into the page address.
        mId = getIntent().getExtras().getString("id");

        // This call must come first because it assigns mLuozuan_web, which the bridge registration
        // on the next line uses.
        initRefresh();

        mLuozuan_web.addJavascriptInterface(this, "demo");
        UserDao userDao = new UserDao(this);
        UserBean bean = userDao.getRecentLoginUser();
        mMingcheng_tv = (TextView) findViewById(R.id.mingcheng_tv);
        mMingcheng_tv.setText("匹配裸钻");
        mLuozuan_web.getSettings().setSupportZoom(true);
        mLuozuan_web.getSettings().setBuiltInZoomControls(true);
        mLuozuan_web.getSettings().setUseWideViewPort(true);
        mLuozuan_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mLuozuan_web.getSettings().setLoadWithOverviewMode(true);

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
                swipeRefresh.setRefreshing(false);
            }

            // Returning true stops the WebView from loading the link itself, so every navigation
            // goes through ShopPages.open.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ShopPages.open(view, url);
                return true;
            }
        });

        // If either value is empty, the page loads without user credentials. Script is enabled in
        // both branches so the page can reach the "demo" bridge.
        if (bean.getUid().equals("") || bean.getToken().equals("")) {
            mLuozuan_web.getSettings().setJavaScriptEnabled(true);
            mLuozuan_web.loadUrl("https://api-view.shop.example/Cart/cartMatch/?cart_id=" + mId + "&agent_id=139");
        } else {
            mLuozuan_web.getSettings().setJavaScriptEnabled(true);
            mLuozuan_web.loadUrl("https://api-view.shop.example/Cart/cartMatch/?cart_id=" + mId + "&agent_id=139&uid=" + bean.getUid() + "&token=" + bean.getToken());
        }

        RelativeLayout  back=(RelativeLayout) findViewById(R.id.top_back_rl);

        mFanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        RTopColor rTopColor=MainActivityFactory.main.topColor();
        if(rTopColor!=null){
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mMingcheng_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));

            // Only "#000" swaps in a different back image. Any other value keeps the layout's
            // image.
            if (rTopColor.getIco_chose().equals("#000")) {
                mFanhui_iv.setImageResource(R.mipmap.write_back);
            }
        }

        mFanhui_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to MainActivity with "shop" set to 3, then clears the WebView's cache
                // and history before this screen closes.
                Intent intent = new Intent(LiJiDingZhiActivity.this, MainActivity.class);
                intent.putExtra("shop", 3);
                startActivity(intent);
                mLuozuan_web.clearCache(true);
                mLuozuan_web.clearHistory();
                finish();
            }
        });
    }

    private void initRefresh() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_contain);
        mLuozuan_web = (WebView) findViewById(R.id.luozuan_web);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the current page address, including any navigation the page made
                // inside this WebView.
                mLuozuan_web.loadUrl(mLuozuan_web.getUrl());
            }
        });

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }

    /**
     * Called from page script on the WebView's bridge thread, not the UI thread, so the work is
     * posted to the UI thread before it touches views or starts activities.
     */
    @JavascriptInterface
    public void demoTest(final String result) {
        runOnUiThread(new Runnable() { public void run() { onDemo(result); } });
    }

    private void onDemo(String result) {
        // Only "4" and "298" are acted on. Any other result, null excepted, is ignored.
        if (result.equals("4")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("shop", 3);
            startActivity(intent);
            finish();
        } else if (result.equals("298")) {
            loginAgain();
        }
    }


    private void loginAgain() {
        // The stored user is rewritten off the UI thread with the same name and password and empty
        // last two values. mUserDao and mBean are not declared in this class.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mUserDao.saveUser(mBean.getName(), mBean.getPwd(), "", "");
            }
        }).start();

        // The prompt is shown right away without waiting for the save thread to finish.
        LoginAgainPrompt.loginAgain(this);
    }
}
