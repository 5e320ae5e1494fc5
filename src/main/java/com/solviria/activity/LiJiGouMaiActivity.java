/*
 * Shows a cart-confirmation web page in a WebView and routes calls from the page's JavaScript to
 * native screens. onCreate reads the intent extras and the most recent login user, then sets up
 * pull-to-refresh and the WebView. It installs a client that shows a loading dialog while a page
 * loads, copies the page title into the header, and sends every link to ShopPages. onResume
 * chooses the URL each time the screen returns, adding uid and token only when both are non-empty.
 * The page calls demoTest through the "demo" bridge, which moves to the UI thread before routing.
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
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.LoginAgainPrompt;
import com.solviria.utils.ShopPages;

public class LiJiGouMaiActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefresh;
    private WebView mLuozuan_web;
    private ImageView mFanhui_iv;
    private TextView mMingcheng_tv;

    private Bundle mBundle;
    private String mId;
    private UserBean mBean;

    @JavascriptInterface
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luozuan);

        Intent intent = getIntent();
        mBundle = intent.getExtras();

        UserDao userDao = new UserDao(this);
        mBean = userDao.getRecentLoginUser();

        initRefresh();
        initWeb();

        // onPageFinished also stops the spinner that a pull gesture started, so a refresh ends
        // when the reloaded page finishes.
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

            // Returning true stops the WebView from navigating by itself, so every link the page
            // follows goes through ShopPages.open instead.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ShopPages.open(view, url);
                return true;
            }
        });

        RelativeLayout back = (RelativeLayout) findViewById(R.id.top_back_rl);
        RTopColor rTopColor = MainActivityFactory.main.topColor();
        mFanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        // The theme may be null, and then the layout's default colors and icon stay. An icon
        // choice of "#000" swaps in the alternative back image.
        if (rTopColor != null) {
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mMingcheng_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));

            if (rTopColor.getIco_chose().equals("#000")) {
                mFanhui_iv.setImageResource(R.mipmap.write_back);
            }
        }

        mFanhui_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRefresh() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_contain);
        mLuozuan_web = (WebView) findViewById(R.id.luozuan_web);
        // The refresh reloads the current URL, so it keeps the uid and token query that onResume
        // built.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mLuozuan_web.loadUrl(mLuozuan_web.getUrl());
            }
        });
        //让向下刷新有颜色的变化
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }

    private void initWeb() {
        // Exposes this activity to page JavaScript as "demo". Only methods annotated with
        // JavascriptInterface, such as demoTest, can be called from the page.
        mLuozuan_web.addJavascriptInterface(this, "demo");
        // With caching off, every load and refresh fetches the cart content again from the server.
        mLuozuan_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The title view is looked up here, before onCreate colors it and before onPageFinished
        // writes the title into it.
        mMingcheng_tv = (TextView) findViewById(R.id.mingcheng_tv);
        mLuozuan_web.getSettings().setJavaScriptEnabled(true);
        //web 可以进行缩放
        mLuozuan_web.getSettings().setSupportZoom(true);
        mLuozuan_web.getSettings().setUseWideViewPort(true);
        //控制页面单列显示
        mLuozuan_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mLuozuan_web.getSettings().setLoadWithOverviewMode(true);
    }

    /**
     * Bridge calls arrive on a WebView background thread. The work is posted to the UI thread,
     * where starting activities is done.
     */
    @JavascriptInterface
    public void demoTest(final String data) {
        runOnUiThread(new Runnable() { public void run() { onDemo(data); } });
    }

    /**
     * The first comma-separated field selects the target screen. For example, "42,17" opens
     * GoodsQingDanActivity with mid "17", and "42" alone passes an empty mid. The "521" branch
     * expects a second field to carry the payment id. The last branch compares the whole string,
     * so only the exact text "298" triggers re-login.
     */
    private void onDemo(String data) {
        String[] strArray = data.split(",");
        if (strArray[0].equals("4")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("shop", 3);
            startActivity(intent);
        } else if (strArray[0].equals("55")) {
            ActivityUtils.startActivity(this, DiZhiguanliActivity.class, false);
        } else if (strArray[0].equals("42")) {
            Intent intent = new Intent(this, GoodsQingDanActivity.class);
            if (strArray.length > 1) {
                intent.putExtra("mid", strArray[1]);
            } else {
                intent.putExtra("mid", "");
            }
            startActivity(intent);
        } else if (strArray[0].equals("521")) {
            Intent intent = new Intent(this, FuKuanActivity.class);
            intent.putExtra("id", strArray[1]);
            startActivity(intent);
        } else if (strArray[0].equals("43")) {
            ActivityUtils.startActivity(this, TiJiaoDingDanActivity.class, true);
        } else if (data.equals("298")) {
            loginAgain();
        }
    }

    /**
     * Rewrites the stored user on a worker thread with the last two values empty. It shows the
     * re-login prompt right away, without waiting for that write to finish.
     */
    private void loginAgain() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                mUserDao.saveUser(mBean.getName(), mBean.getPwd(), "", "");
            }
        }).start();

        LoginAgainPrompt.loginAgain(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An empty uid or token means no session, so the cart loads without credentials. mBean
        // must be non-null here. The "id" extra is read only on the logged-in path.
        if (mBean.getUid().equals("") || mBean.getToken().equals("")) {
            mLuozuan_web.loadUrl("https://api-view.shop.example/cart/Confirm_Cart/?agent_id=139");
        } else {
            if (mBundle != null) {
                mId = mBundle.getString("id");
                mLuozuan_web.loadUrl("https://api-view.shop.example/cart/Confirm_Cart/?cart_id=" + mId + "&agent_id=139&uid=" + mBean.getUid() + "&token=" + mBean.getToken());
            } else {
                mLuozuan_web.loadUrl("https://api-view.shop.example/cart/Confirm_Cart/?agent_id=139&uid=" + mBean.getUid() + "&token=" + mBean.getToken());
            }
        }
    }
}
