/*
 * Opens the URL passed in the "name" extra in an in-app WebView with JavaScript on. The page's own
 * title replaces the header text once loading finishes, and the header takes the server colours
 * when the main screen provides them.
 */
package com.solviria.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.solviria.R;
import com.solviria.base.BaseActivity;
import com.solviria.bean.RTopColor;

/**
 * 广告页: shows the web page of a banner, whose URL comes in the extra "name".
 */
public class BannerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g_activity_banner);
        ImageView fanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        fanhui_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Declared final so the WebViewClient below can set the page title on it.
        final TextView top_title_tv = (TextView) findViewById(R.id.top_title_tv);
        //设置头部背景色
        RTopColor rTopColor = MainActivityFactory.main == null ? null : MainActivityFactory.main.topColor();
        if (rTopColor != null) {
            findViewById(R.id.top_back_rl).setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            top_title_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            // Only the exact string "#FFF" picks btn_fanhui_selector; every other value gets the
            // white variant.
            fanhui_iv.setBackgroundDrawable(getResources().getDrawable(rTopColor.getIco_chose().equals("#FFF")
                    ? R.drawable.btn_fanhui_selector : R.drawable.btn_fanhui_selector_white));
        }

        WebView webView = (WebView) findViewById(R.id.g_banner_web);
        webView.getSettings().setJavaScriptEnabled(true);
        //打开指定的网页，而不是调用系统的浏览器
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, including links followed inside the view, so the
                // title tracks the current page.
                top_title_tv.setText(view.getTitle());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true after loading the URL in this same view keeps the navigation
                // here.
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("name"));
    }
}
