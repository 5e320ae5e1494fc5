/*
 * Shows one goods detail page inside a WebView and lets the page's script drive native navigation.
 * onCreate reads the recent user and the intent's id and type, and builds the page URL from them.
 * It adds the user's uid and token when both are set, and otherwise a device identifier as well.
 * The page calls demoTest through the "demo" bridge, which dispatches comma-separated action codes
 * on the UI thread. Pull-to-refresh reloads the current URL, and the share icon opens a
 * OnekeyShare panel on a URL without credentials.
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

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solviria.R;
import com.solviria.base.BaseActivity;
import com.solviria.bean.RTopColor;
import com.solviria.bean.UserBean;
import com.solviria.db.UserDao;
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.GetWeiyibiaoshi;
import com.solviria.utils.LoginAgainPrompt;
import com.solviria.view.AlertDialog;
import com.solviria.utils.ShopPages;

/**
 * 证书 商品 页面
 */
public class ShopCarActivity extends BaseActivity {

    private WebView mZhengshu_web;
    private String mId;
    private String mType;
    private TextView mMingcheng_tv;
    private String mUid;
    private String mToken;
    private UserBean mBean;
    private ImageView mShare;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    @JavascriptInterface
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiangqing);
        // 把这个Activity添加到集合中
        ActivityManeger.activityList.add(this);
        // 取出登录保存的实体数据
        UserDao userDao = new UserDao(this);
        // mBean is read once here and never re-read, so a login in another screen is not seen by
        // the action-41 check until this activity is recreated.
        mBean = userDao.getRecentLoginUser();
        // 未登录时 uid 和 token 置空
        if (mBean == null) {
            mUid = "";
            mToken = "";
        } else {
            mUid = mBean.getUid();
            mToken = mBean.getToken();
        }
        // 取到传递过来的值
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The starting Intent must carry extras holding "id" and "type". getExtras returns null
        // otherwise, and this call would throw.
        mId = bundle.getString("id");
        mType = bundle.getString("type");
        // 初始化下拉刷新
        initRefresh();
        // js 交互
        mZhengshu_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不要缓存、数据实时更新。
        // 注册 demo 对象, 供页面 js 调用 demoTest
        mZhengshu_web.addJavascriptInterface(this, "demo");
        // The bridge object is this activity, so demoTest is callable from any page this WebView
        // loads.
        mZhengshu_web.getSettings().setJavaScriptEnabled(true);
        mZhengshu_web.getSettings().setSupportZoom(true);        //支持缩放
        mZhengshu_web.getSettings().setBuiltInZoomControls(true);//启用内置缩放装置
        mZhengshu_web.getSettings().setUseWideViewPort(true);
        mZhengshu_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不要缓存、数据实时更新。
        mZhengshu_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mZhengshu_web.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕的大小
        // 取设备唯一标识
        String weiYiBiaoShi = GetWeiyibiaoshi.getWeiYiBiaoShi(ShopCarActivity.this);
        if (mBean != null) { // 有用户登录
            // Only a user with both uid and token non-empty gets the URL without AndroidSession. A
            // logged-out user ends with "...&AndroidSession=<device id>&uid=&token=".
            if (!mUid.equals("") && !mToken.equals("")) { // uid 和 token 都不为空
                mZhengshu_web.loadUrl("https://api-view.shop.example/Goods/goodsInfo/?agent_id=139&goods_id=" + mId + "&type=" + mType + "&uid=" + mUid + "&token=" + mToken);
            } else {
                mZhengshu_web.loadUrl("https://api-view.shop.example/Goods/goodsInfo/?agent_id=139&goods_id=" + mId + "&type=" + mType + "&AndroidSession=" + weiYiBiaoShi + "&uid=" + mUid + "&token=" + mToken);
            }
        } else {
            mZhengshu_web.loadUrl("https://api-view.shop.example/Goods/goodsInfo/?agent_id=139&goods_id=" + mId + "&type=" + mType + "&AndroidSession=" + weiYiBiaoShi + "&uid=" + mUid + "&token=" + mToken);
        }
        // 分享的链接
        final String shareUrl = "https://api-view.shop.example/Goods/goodsInfo/?agent_id=139&goods_id=" + mId + "&type=" + mType;
        // 设置不调用 系统浏览器 打开
        mZhengshu_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 加载页面完成时的调用
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the link itself, so every link the
                // page follows is handled by ShopPages.open.
                ShopPages.open(view, url);
                return true;
            }
        });
        // 找id
        mMingcheng_tv = (TextView) findViewById(R.id.mingcheng_tv);
        mShare = (ImageView) findViewById(R.id.share_iv);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.top_back_rl);
        // A null colour set leaves the layout's default header colours. Color.parseColor throws on
        // a string it cannot parse.
        RTopColor rTopColor = MainActivityFactory.main.topColor();
        if (rTopColor != null) {
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mMingcheng_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
        }
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(shareUrl);
            }
        });
        ImageView fanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        // 如果判断是 别的颜色
        if (rTopColor != null && rTopColor.getIco_chose().equals("#000")) {
            fanhui_iv.setImageResource(R.mipmap.write_back);
            mShare.setImageResource(R.mipmap.write_share);
        }
        fanhui_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * This builds a plain-text ACTION_SEND intent and wraps it in a chooser titled "分享", so the
     * user picks the target app.
     */
    public void systemShare(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, url);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, "HI 推荐您使用一款软件:" + url); // 分享发送的文本
        intent = Intent.createChooser(intent, "分享"); // 目标应用选择对话框的标题
        startActivity(intent);
    }

    public void showShare(String url) {

        // The same url serves as the link, title link, image URL and site URL of the share panel.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle("示例商城");
        oks.setUrl(url);
        oks.setTitleUrl(url);
        //分享内容
        oks.setText("大量成品现货低价处理，快来抢吧！");
        //网络图片的url
        oks.setImageUrl(url);
        oks.setComment("我是测试评论文本");
        oks.setSite("ShareSDK");
        oks.setSiteUrl(url);
        oks.show(this);
    }

    /**
     * 定义JS需要调用的方法
     * 被JS调用的方法必须加入@JavascriptInterface注解
     * 参数为逗号分隔的字符串, 第一项为动作编号
     */
    @JavascriptInterface
    public void demoTest(final String s) {
        // Bridge calls arrive on a WebView thread, not the main thread, so onDemo is posted to the
        // UI thread before it starts activities or touches fragments.
        runOnUiThread(new Runnable() { public void run() { onDemo(s); } });
    }

    private void onDemo(String s) {
        // The first item selects the action, and later items are read by position. Code 44 needs
        // at least five items and code 41 at least two. For example, "44,12,3,7,9" gives cart_id
        // 12, material_id 3, tid 7 and deputystoneId 9.
        String[] strArray = s.split(",");
        if (strArray[0].equals("4")) { // 首页
            // The main activity switches to fragment index 3 before exitClient runs on this
            // activity.
            MainActivityFactory.main.showFragmentIndex(3);
            ActivityManeger.exitClient(this);
        } else if (strArray[0].equals("59")) { // 证书页面跳转登录页面
            ActivityUtils.startActivity(this, LoginActivity.class, true);
        } else if (strArray[0].equals("44")) { // 证书页面跳转到配对洛钻的页面
            Intent intent = new Intent();
            intent.setClass(this, PiPeiLuoZuanActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", "44");
            bundle.putString("cart_id", strArray[1]); //card_id
            bundle.putString("material_id", strArray[2]); //material_id
            bundle.putString("tid", strArray[3]); //tid
            bundle.putString("deputystoneId", strArray[4]); //deputy_stone_id
            intent.putExtras(bundle);
            startActivity(intent); //Intent
        } else if (s.equals("298")) { //自动登录情况
            loginAgain();
        } else if (strArray[0].equals("41")) { // 跳转到原有立即购买页面
            if (mBean == null) { //如果未登录提示登录
                loginPop();
            } else if (mBean.getUid().equals("") && mBean.getToken().equals("")) { //如果未登录提示登录
                loginPop();
            } else {
                Intent intent = new Intent(this, LiJiGouMaiActivity.class);
                intent.putExtra("id", strArray[1]);
                startActivity(intent);
            }
        }
    }

    /**
     * 自动登录
     */
    private void loginAgain() {
        // Name and password are saved again with an empty uid and token on a background thread.
        // This runs alongside LoginAgainPrompt, and both rely on mBean being non-null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 开启线程 清除保存的 uid 和 token
                mUserDao.saveUser(mBean.getName(), mBean.getPwd(), "", "");
            }
        }).start();
        LoginAgainPrompt.loginAgain(this);
    }


    /**
     * 登录提示
     */
    private void loginPop() {
        final AlertDialog ad = new AlertDialog(this, 800);
        ad.setTitle("您未登录,请先登录");
        // 现在去 登录按钮
        ad.setPositiveButton("现在去", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(ShopCarActivity.this, LoginActivity.class, true);
                ad.dismiss();
            }
        });
        // 取消
        ad.setNegativeButton("稍后", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_contain);
        // The WebView field is assigned here, so onCreate has to call initRefresh before it
        // changes the WebView settings.
        mZhengshu_web = (WebView) findViewById(R.id.zhengshu_web);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads whatever page is showing, including pages reached by navigating
                // inside it.
                mZhengshu_web.loadUrl(mZhengshu_web.getUrl());
            }
        });
        /**
         *  开始加载的时候将进度条显示出来
         */
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                mZhengshu_web.loadUrl(mZhengshu_web.getUrl());
            }
        });
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }
}
