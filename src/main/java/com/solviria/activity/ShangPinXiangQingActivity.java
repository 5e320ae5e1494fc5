/*
 * Shows a product detail web page inside a WebView and connects it to native screens. onCreate
 * reads the product id, name, match flag and type from the extras. It builds the page URL from
 * them and from the base class's login values, then loads it; a SwipeRefreshLayout reloads the
 * current URL and shows the spinner during page loads. Page JavaScript calls demoTest through the
 * "demo" interface. onDemo then splits the comma-separated argument and opens login, matching, buy
 * or detail screens, or returns a result to the caller. initRefresh must run before initWeb and
 * the loads, because it looks up the WebView.
 */
package com.solviria.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solviria.R;
import com.solviria.base.BaseActivity;
import com.solviria.bean.RTopColor;
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.LoginAgainPrompt;
import com.solviria.utils.MyAesCode;
import com.solviria.view.AlertDialog;
import com.solviria.utils.ShopPages;

public class ShangPinXiangQingActivity extends BaseActivity {
    /**
     * Product id from the "id" extra; it goes into both the page URL and the share URL.
     */
    private String mId;
    /**
     * Non-null when the caller passed "pipei"; adds tip=1 to the page URL.
     */
    private String mPipei;
    private String mType="";
    private WebView mZhengshu_web;
    private SwipeRefreshLayout swipeRefresh;//下拉刷新
    /**
     * Hex form of the encrypted device id.
     */
    private String mToHex;
    private String mName;

    @JavascriptInterface
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this screen to ActivityManeger's activity list.
        ActivityManeger.activityList.add(this);
        setContentView(R.layout.activity_xiangqing);
        ShareSDK.initSDK(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        mId = bundle.getString("id");
        mName = bundle.getString("name");
        mPipei = bundle.getString("pipei");
        mType = bundle.getString("type");
        // initRefresh assigns mZhengshu_web, so it has to run before initWeb and any loadUrl call.
        initRefresh();
        initWeb();
        //分享用的网址
        final String shareUrl = "https://api-view.shop.example/Goods/goodsInfo/?agent_id=139&goods_id=" + mId;

        // The device id is read for the AndroidSession parameter below.
        final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        try {
            MyAesCode myAesCode = new MyAesCode();
            // The device id is encrypted with MyAesCode and hex-encoded; if that throws, the trace
            // is printed and mToHex stays null.
            mToHex = myAesCode.bytesToHex(myAesCode.encrypt(deviceId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //判断是否登录，当uid为空时，未登录，加上AndroidSession参数
        //判断是否匹配，tip=1
        if (mUid.equals("")) {
            // With no logged-in uid, the device id is added as AndroidSession; the match flag adds
            // tip=1.
            if (mPipei != null) {
                String s1 = "https://api-view.shop.example/Goods/goodsInfo/?agent_id=139&goods_id=" + mId + "&type=" + mType + "&uid=" + mUid + "&token=" + mToken + "&tip=1&" + "AndroidSession=" + deviceId;
                mZhengshu_web.loadUrl("https://api-view.shop.example/Goods/goodsInfo/?agent_id=139&goods_id=" + mId + "&type=" + mType + "&uid=" + mUid + "&token=" + mToken + "&tip=1&" + "AndroidSession=" + deviceId);
            } else {
                mZhengshu_web.loadUrl("https://api-view.shop.example/Goods/goodsInfo/?agent_id=139&goods_id=" + mId + "&type=" + mType + "&uid=" + mUid + "&token=" + mToken + "&" + "AndroidSession=" + deviceId);
            }

        } else {
            // When logged in, the URL carries uid and token without AndroidSession, plus tip=1 if
            // a match flag was passed.
            if (mPipei != null) {
                String s1 = "https://api-view.shop.example/Goods/goodsInfo/?agent_id=139&goods_id=" + mId + "&type=" + mType + "&uid=" + mUid + "&token=" + mToken + "&tip=1";
                mZhengshu_web.loadUrl("https://api-view.shop.example/Goods/goodsInfo/?agent_id=139&goods_id=" + mId + "&type=" + mType + "&uid=" + mUid + "&token=" + mToken + "&tip=1");
            } else {
                mZhengshu_web.loadUrl("https://api-view.shop.example/Goods/goodsInfo/?agent_id=139&goods_id=" + mId + "&type=" + mType + "&uid=" + mUid + "&token=" + mToken);
            }
        }
        // Keeps the refresh spinner in step with page loading: on at start, off at finish.
        mZhengshu_web.setWebViewClient(new WebViewClient() {
            //开始加载网页时要做的工作
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                //动画的开始
                swipeRefresh.setRefreshing(true);
            }

            //网页加载完成时要做的工作
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //动画结束
                swipeRefresh.setRefreshing(false);
            }

            //重写此方法可以让webView处理http请求
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView itself never follows the link; ShopPages.open
                // decides what happens.
                ShopPages.open(view, url);
                return true;
            }

        });
        TextView mingcheng_tv = (TextView) findViewById(R.id.mingcheng_tv);
        mingcheng_tv.setText(mName);
        ImageView fanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
         ImageView share_iv = (ImageView) findViewById(R.id.share_iv);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.top_back_rl);

        // Colors the title bar from the main screen's theme; the "#000" icon value switches to the
        // write_back and write_share icons.
        RTopColor rTopColor = MainActivityFactory.main.topColor();
        if (rTopColor != null) {
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mingcheng_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            if (rTopColor.getIco_chose().equals("#000")) {
                fanhui_iv.setImageResource(R.mipmap.write_back);
                share_iv.setImageResource(R.mipmap.write_share);
            }
        }
        fanhui_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        share_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(shareUrl);
            }
        });
    }

    /**
     * ShareSDK 分享
     * @param url
     */
    public void showShare(String url) {
        // Uses the same page link for the share URL, title link, image URL and site link.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("示例商城");
        // 分享链接及标题链接
        oks.setUrl(url);
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText("大量成品现货低价处理，快来抢吧！");
        // imageUrl是图片的网络路径
        oks.setImageUrl(url);
        // comment是我对这条分享的评论
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称
        oks.setSite("ShareSDK");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);

        // 启动分享GUI
        oks.show(this);


    }


    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        mZhengshu_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes this activity to page JavaScript as "demo", so the page can call demo.demoTest.
        mZhengshu_web.addJavascriptInterface(this, "demo");
        mZhengshu_web.getSettings().setJavaScriptEnabled(true);
        mZhengshu_web.getSettings().setUseWideViewPort(true);
        mZhengshu_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mZhengshu_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mZhengshu_web.getSettings().setLoadWithOverviewMode(true);

    }

    /**
     * 初始化下拉刷新控件
     */
    private void initRefresh() {


        // The WebView is looked up here too, which is why this method must run before initWeb.
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_contain);
        mZhengshu_web = (WebView) findViewById(R.id.zhengshu_web);
        // 为swipeRefresh设置监听器
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //触发刷新操作  刷新webview
                mZhengshu_web.loadUrl(mZhengshu_web.getUrl());
            }
        });

        // 设置刷新动画的颜色
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Posted so it runs after onCreate returns; it shows the spinner and reloads whatever URL
        // the WebView then reports.
        swipeRefresh.post(new Runnable() {

            @Override

            public void run() {
                swipeRefresh.setRefreshing(true);// 开始刷新，设置当前为刷新状态
                mZhengshu_web.loadUrl(mZhengshu_web.getUrl());
            }
        });
    }

    // JS和java交互的的接口，凡是加了@JavascriptInterface装饰器的方法才能在JS中实现交互
    //所传参数的类型必须是String 多个参数之间用逗号隔开
    @JavascriptInterface
    public void demoTest(final String s) {
        // WebView calls JavaScript interface methods off the main thread, so the work is moved to
        // the UI thread.
        runOnUiThread(new Runnable() { public void run() { onDemo(s); } });
    }

    private void onDemo(String s) {

        // Field 0 is the action code and the rest are its arguments; codes 44 and 8 read fields 1
        // to 4, so they need at least five fields.
        String[] strArray = s.split(",");

        // Code 4 switches the main screen to fragment index 3 and then calls
        // ActivityManeger.exitClient.
        if (strArray[0].equals("4")) {
            MainActivityFactory.main.showFragmentIndex(3);
            ActivityManeger.exitClient(this);
        } else if (strArray[0].equals("59")) {
            ActivityUtils.startActivity(this, LoginActivity.class, true);
        } else if (strArray[0].equals("44")) {
            // Code 44 opens PiPeiLuoZuanActivity with id "44" and the four ids, then closes this
            // screen.
            Intent intent = new Intent();
            intent.setClass(this, PiPeiLuoZuanActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", "44");
            //cart_id(券的ID)
            bundle.putString("cart_id", strArray[1]);
            //material_id(材质的ID)
            bundle.putString("material_id", strArray[2]);
            //tid(商品档口的id)
            bundle.putString("tid", strArray[3]);
            //deputystoneId(主石/副石的id)
            bundle.putString("deputystoneId", strArray[4]);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else if (strArray[0].equals("298")) {
            loginAgain();
        } else if (strArray[0].equals("8")) {
            // Code 8 returns the four ids to the caller with result code 1 instead of starting a
            // new screen.
            Intent intent = new Intent();
            intent.setClass(this, CgpGoodsDetailsActivity.class);
            Bundle bundle = new Bundle();
            //cart_id(券的ID)
            bundle.putString("cart_id", strArray[1]);
            //material_id(材质的ID)
            bundle.putString("material_id", strArray[2]);
            //tid(商品档口的id)
            bundle.putString("tid", strArray[3]);
            //deputystoneId(主石/副石的id)
            bundle.putString("deputystoneId", strArray[4]);
            intent.putExtras(bundle);
            setResult(1, intent);
            finish();
        } else if (strArray[0].equals("41")) {
            //立即购买
            if (mBean == null) {
                // Code 41 needs a user bean whose uid or token is non-empty; otherwise the login
                // dialog is used.
                loginPop();
            } else if (mBean.getUid().equals("") && mBean.getToken().equals("")) {
                loginPop();
            } else {
                Intent intent = new Intent(this, LiJiGouMaiActivity.class);
                intent.putExtra("id", strArray[1]);
                startActivity(intent);
            }
        }
    }

    private void loginAgain() {
        // The user is saved again on a worker thread with empty strings as the last two arguments,
        // keeping the database write off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mUserDao.saveUser(mBean.getName(), mBean.getPwd(), "", "");
            }
        }).start();
        LoginAgainPrompt.loginAgain(this);
    }

    @Override
    public void finish() {
        // 结束窗口时将WebView从其父容器(getWindow().getDecorView())中移除
        ViewGroup view = (ViewGroup) this.getWindow().getDecorView();
        // The WebView is removed from the decor view before the activity finishes.
        view.removeView(mZhengshu_web);
        super.finish();
    }

    // 在destroy之前调用removeAllViews

    @Override
    protected void onDestroy() {
        // Clears the WebView's child views and destroys it after the activity's own teardown.
        super.onDestroy();
        mZhengshu_web.removeAllViews();
        mZhengshu_web.destroy();
        if (mZhengshu_web != null) {
            mZhengshu_web.getSettings().setBuiltInZoomControls(true);
            mZhengshu_web.setVisibility(View.GONE);
            mZhengshu_web.destroy();
        }

    }

    private void loginPop() {
        // Login prompt: "现在去" opens LoginActivity and closes the dialog, and "稍后" only closes it.
        final AlertDialog ad = new AlertDialog(this, 800);
        ad.setTitle("您未登录,请先登录");
        ad.setPositiveButton("现在去", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(ShangPinXiangQingActivity.this, LoginActivity.class, true);
                ad.dismiss();
            }
        });

        ad.setNegativeButton("稍后", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });

    }

}
