/*
 * Shows the user's order list as a web page in a WebView and turns the page's JavaScript callbacks
 * into native navigation. onCreate sets up pull-to-refresh, the WebView settings and the page
 * client. onResume reloads the list with mUid and mToken in the query each time the screen comes
 * to the front. The page calls demoTest with a comma-separated code string, which is moved to the
 * UI thread and dispatched by onDemo. A finish event on EventBus closes the screen, and
 * onStart/onStop bracket an App Indexing view action.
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

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.solviria.R;
import com.solviria.base.BaseActivity;
import com.solviria.bean.MessageEvent;
import com.solviria.bean.RTopColor;
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.LogUtlis;
import com.solviria.utils.LoginAgainPrompt;
import com.solviria.utils.ShopPages;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DingDanActivity extends BaseActivity {
    private WebView mDingdan_web;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    @JavascriptInterface
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhengshu);
        EventBus.getDefault().register(this);
        ActivityManeger.activityList.add(this);
        // initRefresh must run before initWeb and webListener because it is where mDingdan_web is
        // looked up, and the other two dereference it.
        initRefresh();
        initWeb();
        webListener();
        mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    //下拉刷新的在这里添加监听事件
    private void initRefresh() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_contain);
        mDingdan_web = (WebView) findViewById(R.id.zhengshu_web);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads whatever URL the WebView currently shows, so a refresh after following a
                // link stays on that page instead of returning to the order list.
                mDingdan_web.loadUrl(mDingdan_web.getUrl());
            }
        });
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
    }

    public void webListener() {
        mDingdan_web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mLodingDailog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every load opened in onPageStarted, including a pull-to-refresh reload, closes
                // the dialog and stops the refresh spinner here.
                mLodingDailog.dismiss();
                //下拉刷新的加载完毕之后
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ShopPages.open(view, url);//商城的网页在当前的WebView里响应，其他链接交给浏览器
                // Returning true means the WebView never navigates by itself; every link goes
                // through ShopPages.open.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        // loadWeb runs before super.onResume, and the list is requested again on every resume.
        loadWeb();
        super.onResume();
    }

    //加载网页的数据
    private void loadWeb(){
        webListener();
        mDingdan_web.loadUrl("https://api.shop.example/Userorder/index/?agent_id=139&uid=" + mUid + "&token=" + mToken);
        TextView mingcheng_tv = (TextView) findViewById(R.id.mingcheng_tv);
        ImageView fanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        fanhui_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mingcheng_tv.setText("订单");
        RelativeLayout back = (RelativeLayout) findViewById(R.id.top_back_rl);
        // When topColor() returns null, the header keeps the colours and back icon from the
        // layout; otherwise both colour strings must be in a form Color.parseColor accepts, such
        // as "#RRGGBB".
        RTopColor rTopColor = MainActivityFactory.main.topColor();
        if (rTopColor != null) {
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mingcheng_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            // Only the exact string "#FFF" selects btn_fanhui_selector; any other value, including
            // "#FFFFFF", gets the white variant.
            if (rTopColor.getIco_chose().equals("#FFF")) {
                fanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
            } else {
                fanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
            }
        }
    }

    private void initWeb() {
        mDingdan_web.getSettings().setJavaScriptEnabled(true);
        // Page scripts can then call demo.demoTest(...); only methods marked @JavascriptInterface
        // are reachable through this name.
        mDingdan_web.addJavascriptInterface(this, "demo");
        mDingdan_web.getSettings().setSupportZoom(true);
        mDingdan_web.getSettings().setBuiltInZoomControls(true);//设置内置缩放控件，若为false,则该WebView不可缩放
        mDingdan_web.getSettings().setUseWideViewPort(true);//这个一定要设置true，才能适应各种手机屏幕尺寸,要全屏适配另加方法
        // 缩放至屏幕的大小
        mDingdan_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置网页在加载的时候不显示缩放空间，父类是加载充满全屏的：
        mDingdan_web.getSettings().setLoadWithOverviewMode(true);
    }

    @JavascriptInterface
    public void demoTest(final String s) {
        // WebView calls JavaScript interface methods on a background thread, so the dispatch is
        // posted to the UI thread, where starting and finishing activities belongs.
        runOnUiThread(new Runnable() { public void run() { onDemo(s); } });
    }

    private void onDemo(String s) {
        // The first field is the action code and the second, where used, is an order id; for
        // "522,1001", strArray is ["522","1001"] and the detail screen opens with id "1001". Codes
        // with no branch are ignored.
        String[] strArray = s.split(",");
        // The whole string is compared here, not the first field, so "6" matches but "6,5" does
        // not; it starts another instance of this same screen.
        if (s.equals("6")) {
            ActivityUtils.startActivity(DingDanActivity.this, DingDanActivity.class, false);
        } else if (strArray[0].equals("522")) {//订单详情
            Intent intent = new Intent(this, DingDanXQActivity.class);
            intent.putExtra("id", strArray[1]);
            startActivity(intent);
        } else if (strArray[0].equals("523")) {//查看物流
            Intent intent = new Intent(this, WuLiuXQActivity.class);
            intent.putExtra("id", strArray[1]);
            startActivity(intent);
        } else if (strArray[0].equals("524")) {//查看物流
            Intent intent = new Intent(this, ChaKanWuLiuActivity.class);
            intent.putExtra("id", strArray[1]);
            startActivity(intent);
        } else if (strArray[0].equals("1")) {
            this.finish();
            MainActivityFactory.main.showFragmentIndex(0);
        } else if (strArray[0].equals("526")) {//评价
            Intent intent = new Intent(this, PinJiaActivity.class);
            intent.putExtra("id", strArray[1]);
            startActivity(intent);
        } else if (strArray[0].equals("298")) {//重新登录
            loginAgain();
        }
    }


    //-----token失效  需要重新登录的方法
    private void loginAgain() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Saves on a background thread, keeping name and password and storing empty
                // strings in the last two fields; the prompt below is shown without waiting for
                // the save.
                mUserDao.saveUser(mBean.getName(), mBean.getPwd(), "", "");
            }
        }).start();
        LoginAgainPrompt.loginAgain(DingDanActivity.this);
    }

    //谷歌的索引以及页面搜索记录
    private GoogleApiClient mClient;

    public Action getIndexApiAction() {
        Thing object = new Thing.Builder().setName("DingDan Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW).setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED).build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is connected before the view action starts, and onStop ends the action before
        // disconnecting, so both index calls are made while the client is connected.
        mClient.connect();
        AppIndex.AppIndexApi.start(mClient, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(mClient, getIndexApiAction());
        mClient.disconnect();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate so the bus stops delivering events to this
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    //EventBus的广播。
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        LogUtlis.showLog("测试我拿到了event的数据" + this.getClass().getName());
        // Any MessageEvent with isFinish set closes this screen, so a single post also closes
        // other screens that handle it the same way, such as DingDanXQActivity.
        if (event.isFinish) {
            finish();
        }
    }
}
