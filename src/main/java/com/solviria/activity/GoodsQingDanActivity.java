/*
 * Shows a cart-list web page in a WebView, built from the "mid" extra and the uid and token of the
 * most recent logged-in user. Links with https on PAGE_HOST stay in the WebView, and any other
 * link goes to the system through ACTION_VIEW. A page start shows a loading dialog, and a page
 * finish hides it, sets the title and stops the refresh spinner. Pull-to-refresh reloads the
 * current URL. Page JavaScript calls demo.demoTest, and its commands are run on the UI thread.
 */
package com.solviria.activity;

import android.content.ActivityNotFoundException;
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
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.LoginAgainPrompt;

public class GoodsQingDanActivity extends BaseActivity {
    /**
     * Host whose https links stay inside the WebView. It matches the host of the URL loaded in
     * onCreate.
     */
    private static final String PAGE_HOST = "api-view.shop.example";
    private WebView mLuozuan_web;
    private String mMid;
    private ImageView mFanhui_iv;
    private TextView mMingcheng_tv;
    private String mId;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    @JavascriptInterface
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_luozuan);
        mMid= getIntent().getStringExtra("mid");
        UserDao userDao=new UserDao(this);
        // bean must be non-null, because its uid and token are read when the page URL is built.
        UserBean bean=userDao.getRecentLoginUser();
        // initRefresh finds the WebView, so it must come before initWeb, which configures it.
        initRefresh();
        initWeb();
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
                // The bar title is taken from the loaded page's own title.
                mMingcheng_tv.setText(view.getTitle());
                swipeRefresh.setRefreshing(false);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if ("https".equalsIgnoreCase(uri.getScheme()) && PAGE_HOST.equalsIgnoreCase(uri.getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        // The query holds cart_id from mMid, a fixed agent_id of 139, and the user's uid and
        // token. A null mMid is concatenated as the text "null".
        mLuozuan_web.loadUrl("https://api-view.shop.example/Cart/Cart_List/?cart_id="+mMid+"&agent_id=139&uid="+bean.getUid()+"&token="+bean.getToken());
        mFanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        mFanhui_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // mMingcheng_tv was found in initWeb, so it is ready for tinting here. An icon choice of
        // "#000" swaps in the write_back icon.
        RelativeLayout back=(RelativeLayout) findViewById(R.id.top_back_rl);
        RTopColor rTopColor = MainActivityFactory.main.topColor();
        if (rTopColor!=null){
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mMingcheng_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            if (rTopColor.getIco_chose().equals("#000")){
                mFanhui_iv.setImageResource(R.mipmap.write_back);
            }

        }
    }

    private void initWeb() {
        // Registers this activity under the name "demo", so page script can call
        // demo.demoTest(...).
        mLuozuan_web.addJavascriptInterface(this, "demo");
        mMingcheng_tv = (TextView) findViewById(R.id.mingcheng_tv);
        mLuozuan_web.getSettings().setJavaScriptEnabled(true);
        mLuozuan_web.getSettings().setSupportZoom(true);
        mLuozuan_web.getSettings().setBuiltInZoomControls(true);
        mLuozuan_web.getSettings().setUseWideViewPort(true);
        mLuozuan_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mLuozuan_web.getSettings().setLoadWithOverviewMode(true);
    }
    private void initRefresh() {
        swipeRefresh=(SwipeRefreshLayout)findViewById(R.id.swipe_contain);
        mLuozuan_web = (WebView) findViewById(R.id.luozuan_web);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads whatever URL the WebView currently shows.
                mLuozuan_web.loadUrl(mLuozuan_web.getUrl());
            }
        });
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }
    @JavascriptInterface
    public void demoTest(final String data) {
        // @JavascriptInterface methods are called on a WebView background thread, so the work is
        // posted to the UI thread before any screen is started.
        runOnUiThread(new Runnable() { public void run() { onDemo(data); } });
    }

    private void onDemo(String data) {
        // Only split[0] is read: "4" opens MainActivity with shop set to 3, "55" opens the address
        // screen, "298" runs loginAgain, and any other code does nothing.
        String[] split = data.split(",");
        if(split[0].equals("4")){
            Intent intent = new Intent(GoodsQingDanActivity.this, MainActivity.class);
            intent.putExtra("shop", 3);
            startActivity(intent);
        }else if(split[0].equals("55")){
            ActivityUtils.startActivity(GoodsQingDanActivity.this, DiZhiguanliActivity.class,false);
        }
        else if(split[0].equals("298")){
                loginAgain();
        }
    }
    /**
     * Saves the stored name and password with empty strings on a background thread, then shows the
     * prompt without waiting for the save to finish.
     */
    private void loginAgain() {
        new  Thread(new Runnable() {
            @Override
            public void run() {
                mUserDao.saveUser(mBean.getName(), mBean.getPwd(), "","");
            }
        }).start();
        LoginAgainPrompt.loginAgain(this);
    }
}
