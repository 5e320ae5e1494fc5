/*
 * Shows an article in a WebView. onCreate reads "aid" and "title" from the intent extras, builds
 * the article URL and loads it, adding uid and token only when UserDao returns a recent login
 * user. A WebViewClient keeps link navigation inside the same WebView and stops the
 * SwipeRefreshLayout spinner whenever a page finishes, while a pull to refresh reloads the current
 * URL. Header colors come from MainActivityFactory.main.topColor().
 */
package com.solviria.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.JavascriptInterface;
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

public class ZiXunActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefresh;

    private WebView mZixun_web;
    /**
     * 返回
     */
    private ImageView mFanhui_iv;
    private String mTitle;


    @Override
    @JavascriptInterface
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The recent login user decides which URL form is loaded: with a user, uid and token are
        // appended after aid.
        UserDao userDao = new UserDao(ZiXunActivity.this);
        UserBean user = userDao.getRecentLoginUser();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String aid = bundle.getString("aid");
        mTitle = bundle.getString("title");
        setContentView(R.layout.activity_zixunxiangqing);
        // initRefresh binds mZixun_web, so it has to run before the loadUrl calls below.
        initRefresh();
        initview();

        if (user != null) {
            mZixun_web.loadUrl("https://api.example/Article/getArticleInfo/?agent_id=139&aid=" + aid + "&uid=" + user.getUid() + "&token=" + user.getToken());
        } else {
            mZixun_web.loadUrl("https://api.example/Article/getArticleInfo/?agent_id=139&aid=" + aid);
        }
        mZixun_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the spinner started by a pull to refresh; the call also runs after the
                // first load.
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //强制在此网站里打开文章内部链接
                view.loadUrl(url);
                // Loading the URL in this view and returning true keeps link targets inside this
                // WebView instead of handing them to another app.
                return true;
            }
        });
    }

    private void initview() {
        mFanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        mFanhui_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon only finishes this activity, so the previous screen comes back.
                ZiXunActivity.this.finish();
            }
        });
        //头部颜色
        TextView textBack = (TextView) ZiXunActivity.this.findViewById(R.id.mingcheng_tv);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.top_back_rl);
        // When topColor returns null, the layout's default header colors and back icon remain.
        RTopColor topClolors = MainActivityFactory.main.topColor();

        if (topClolors != null) {
            back.setBackgroundColor(Color.parseColor(topClolors.getNav_bgcolor()));
            textBack.setTextColor(Color.parseColor(topClolors.getNav_colors()));
            // Only the exact value "#FFF" selects btn_fanhui_selector; any other value selects the
            // white variant.
            if (topClolors.getIco_chose().equals("#FFF")) {
                mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
            } else {
                mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
            }
        }

    }

    private void initRefresh() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_contain);
        mZixun_web = (WebView) findViewById(R.id.zixun_web);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads whatever page the WebView currently shows, including a followed link,
                // not necessarily the original article URL.
                mZixun_web.loadUrl(mZixun_web.getUrl());
            }
        });
        // The refresh spinner cycles through these four colors while it is shown.
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);


    }


}
