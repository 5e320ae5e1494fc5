/*
 * Shows the order result page of a shop site in a WebView and lets that page's scripts steer the
 * app. onCreate wires up the views, then loads the page, with the user's uid and token added only
 * when both are non-empty. The page's WebViewClient keeps a loading dialog, the title bar and the
 * pull-to-refresh spinner in step with page loads. Scripts call demoTest through the "demo"
 * bridge. demoTest passes the call to onDemo on the UI thread, which opens the order list, goes
 * back to the main screen's first tab, or starts a fresh login.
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

public class TiJiaoDingDanActivity extends BaseActivity {
    private WebView mLuozuan_web;
	private ImageView mFanhui_iv;
	private TextView mMingcheng_tv;
    private SwipeRefreshLayout swipeRefresh;
    @Override
    @JavascriptInterface
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luozuan);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        UserDao userDao = new UserDao(this);
        UserBean bean = userDao.getRecentLoginUser();

        initRefresh();
        initWeb();

        // Every navigation goes to ShopPages.open, and returning true stops the WebView from
        // loading the link itself.
        mLuozuan_web.setWebViewClient(new WebViewClient(){
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mLodingDailog.show();
            }
            // Ends the state that onPageStarted and a pull-to-refresh began, and shows the page
            // title in the bar; mMingcheng_tv must already be set by initWeb.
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
        // The credentials go in as query parameters only when uid and token are both non-empty;
        // otherwise the page gets only agent_id.
        if (!bean.getUid().equals("") && !bean.getToken().equals("")) {
        	 String url = "https://api-view.shop.example/Cart/Corder_succeed/?agent_id=139/uid/"+bean.getUid()+"/token/"+bean.getToken();
        	 mLuozuan_web.loadUrl("https://api-view.shop.example/Cart/Corder_succeed/?agent_id=139&uid="+bean.getUid()+"&token="+bean.getToken());
        }else{
        	mLuozuan_web.loadUrl("https://api-view.shop.example/Cart/Corder_succeed/?agent_id=139");
        }
        mFanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        mFanhui_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        RelativeLayout back = (RelativeLayout) findViewById(R.id.top_back_rl);

        // Color.parseColor needs colour strings it can parse. Only an exact "#FFF" icon choice
        // picks the plain selector; any other value picks the white one.
        RTopColor rTopColor = MainActivityFactory.main.topColor();
        if (rTopColor != null){
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mMingcheng_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            if (rTopColor.getIco_chose().equals("#FFF")){
                mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
            }else{
                mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
            }
        }
    }

    /**
     * Page scripts reach this through the "demo" bridge, not on the UI thread, so the work moves
     * to runOnUiThread because it starts activities and finishes this one.
     */
    @JavascriptInterface
    public void demoTest(final String arg) {
        runOnUiThread(new Runnable() { public void run() { onDemo(arg); } });
    }

    /**
     * Only the first comma field is checked for "52" or "1", but "298" must be the whole string.
     * For example, "52,x" opens the order list, while "298,x" does nothing.
     */
    private void onDemo(String arg) {

        String[] args = arg.split(",");
        if(args[0].equals("52")){
            Intent intent = new Intent(TiJiaoDingDanActivity.this, DingDanActivity.class);
            startActivity(intent);
            finish();
        }else if(args[0].equals("1")){
            finish();
            MainActivityFactory.main.showFragmentIndex(0);
        }else if (arg.equals("298")){
            loginAgain();
        }
    }

    /**
     * On a new thread, saves the current name and password with two empty strings, then lets
     * LoginAgainPrompt lead the user back to login.
     */
    private void loginAgain(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                mUserDao.saveUser(mBean.getName(),mBean.getPwd(),"","");
            }
        }).start();
        LoginAgainPrompt.loginAgain(this);
    }


    /**
     * This assigns mLuozuan_web, so it must run before initWeb and before the WebViewClient is set
     * in onCreate. A refresh reloads whatever URL is showing now.
     */
    private void initRefresh() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_contain);
        mLuozuan_web= (WebView) findViewById(R.id.luozuan_web);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mLuozuan_web.loadUrl(mLuozuan_web.getUrl());
            }
        });
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }

    private void initWeb() {
        mLuozuan_web.getSettings().setJavaScriptEnabled(true);

        mLuozuan_web.addJavascriptInterface(this, "demo");
        mLuozuan_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mMingcheng_tv = (TextView) findViewById(R.id.mingcheng_tv);
        mLuozuan_web.getSettings().setSupportZoom(true);
        mLuozuan_web.getSettings().setBuiltInZoomControls(true);
        mLuozuan_web.getSettings().setUseWideViewPort(true);
        mLuozuan_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mLuozuan_web.getSettings().setLoadWithOverviewMode(true);
    }
}
