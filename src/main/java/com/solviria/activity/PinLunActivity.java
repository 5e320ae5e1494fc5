/*
 * Shows the page for the item id passed in the "id" extra, using the same WebView setup as
 * PinJiaActivity: a refresh gesture, a loading dialog, the page title in the header and links
 * handed to ShopPages. The page is loaded once in onCreate from a user read into a local variable,
 * so returning to the screen does not reload it. Page script calls demoTest through the "demo"
 * bridge. Its messages are handled on the UI thread and close the screen, move to DingDanActivity
 * or start a re-login.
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
 * 商品评论页面
 */
public class PinLunActivity extends BaseActivity {
    private WebView mLuozuan_web;
    private ImageView mFanhui_iv;
    private TextView mMingcheng_tv;
    private String mId;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    @JavascriptInterface
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luozuan);
        mId = getIntent().getStringExtra("id");
        UserDao userDao = new UserDao(this);
        // The user is kept only in this local variable and is used only to choose and build the
        // URL below.
        UserBean bean = userDao.getRecentLoginUser();
        // initRefresh assigns mLuozuan_web, so it must run before initWeb and before the client is
        // attached.
        initRefresh();
        initWeb();
        mLuozuan_web.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The inherited loading dialog stays up from each page start until onPageFinished
                // dismisses it.
                mLodingDailog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLodingDailog.dismiss();
                // The header shows the loaded page's own title.
                mMingcheng_tv.setText(view.getTitle());
                // Ends the pull-to-refresh spinner after every load, whether or not the gesture
                // started it.
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from navigating by itself; every followed link
                // is passed to ShopPages.open with the view.
                ShopPages.open(view, url);
                return true;
            }
        });
        if (!bean.getUid().equals("") && !bean.getToken().equals("")) {//如果uid和token都不为空，加载登录网页；
            String s="https://api-view.shop.example/Userorder/goodsEval/?og_id="+mId+".html&agent_id=139" +
                    "/uid/" + bean.getUid() + "/token/" + bean.getToken();
            // ".html" is appended to the id inside the og_id value, and agent_id, uid and token
            // follow as query parameters. With mId "15" the query begins og_id=15.html.
            mLuozuan_web.loadUrl("https://api-view.shop.example/Userorder/goodsEval/?og_id="+mId+".html&agent_id=139" +
                    "&uid=" + bean.getUid() + "&token=" + bean.getToken());
        } else {//否则加载非登录网页。
            mLuozuan_web.loadUrl("https://api-view.shop.example/Userorder/goodsEval/?og_id="+mId+".html&agent_id=139");
        }
        mFanhui_iv=(ImageView)findViewById(R.id.fanhui_iv);
        mFanhui_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RelativeLayout back=(RelativeLayout)findViewById(R.id.top_back_rl);
        // A null topColor leaves the layout's default header colours and back drawable in place.
        RTopColor rTopColor= MainActivityFactory.main.topColor();
        if (rTopColor!=null){
            // Color.parseColor throws on a string it cannot parse, so both nav colours must be
            // valid colour strings.
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mMingcheng_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            //根据图标颜色选择返回按钮的背景
            if(rTopColor.getIco_chose().equals("#FFF")){
                // Only the exact string "#FFF" picks btn_fanhui_selector; every other value gets
                // the white variant.
                mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.btn_fanhui_selector));
            }else {
                mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.btn_fanhui_selector_white));
            }
        }
    }

    private void initRefresh() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_contain);
        mLuozuan_web=(WebView)findViewById(R.id.luozuan_web);
        swipeRefresh .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the page's current URL, which can differ from the one built in onCreate
                // after the page navigates.
                mLuozuan_web.loadUrl(mLuozuan_web.getUrl());
            }

        });
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }

    private void initWeb() {
        // Makes this activity available to page script as demo so the page can call demoTest.
        mLuozuan_web.addJavascriptInterface(this, "demo");
        mLuozuan_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The title view must be set here, before onPageFinished and the colour code in onCreate
        // use it.
        mMingcheng_tv=(TextView)findViewById(R.id.mingcheng_tv);
        mLuozuan_web.getSettings().setJavaScriptEnabled(true);
        mLuozuan_web.getSettings().setSupportZoom(true);   // 支持缩放
        mLuozuan_web.getSettings().setBuiltInZoomControls(true);  // 可使用控件缩放
        mLuozuan_web.getSettings().setUseWideViewPort(true);    // 适应分辨率
        mLuozuan_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mLuozuan_web.getSettings().setLoadWithOverviewMode(true);//缩放
    }

    @JavascriptInterface
    public void demoTest(final String data) {
        // The bridge call arrives off the UI thread, so onDemo is posted to it before starting
        // activities or finishing.
        runOnUiThread(new Runnable() { public void run() { onDemo(data); } });
    }

    private void onDemo(String data) {
        // The first comma-separated field picks the action. For example, "6" or "6,anything"
        // closes this screen.
        String[] values= data.split(",");
        if (values[0].equals("6")) {
            finish();
        } else if (values[0].equals("52")) {
            // Opens DingDanActivity and then finishes this screen, so pressing back there does not
            // return here.
            Intent intent = new Intent(PinLunActivity.this, DingDanActivity.class);
            startActivity(intent);
            finish();
        }else if (data.equals("298")){
            loginAgain();
        }
    }

    private void loginAgain() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Re-saves the user's name and password with the last two arguments empty, on a
                // background thread. The prompt below does not wait for this save.
                mUserDao.saveUser(mBean.getName(),mBean.getPwd(),"","");
            }
        }).start();
        LoginAgainPrompt.loginAgain(this);
    }
}
