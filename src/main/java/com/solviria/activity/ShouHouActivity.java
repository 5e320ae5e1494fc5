/*
 * Shows an order list web page inside a WebView, with pull-to-refresh and a title bar tinted from
 * a shared color scheme. The page gets the uid and token of the most recently logged-in user when
 * one is stored. When a page starts loading, the loading dialog is shown. When it finishes, the
 * dialog is hidden, the page title is copied into the header and the refresh spinner stops. Every
 * link that is followed stays inside the same WebView.
 */
package com.solviria.activity;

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

public class ShouHouActivity extends BaseActivity {
	private ImageView mFanhui_iv;
	private WebView mZhengshu_web;
	private	TextView mMingcheng_tv;
	private	String mToken;
	private	String mUid;
	private SwipeRefreshLayout swipeRefresh;

	@JavascriptInterface
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The user is read before the layout is set. A null result means no stored login, and the
		// page is then loaded without uid and token.
		UserDao userDao = new UserDao(this);
		UserBean bean = userDao.getRecentLoginUser();
		setContentView(R.layout.activity_zhengshu);

		// Must run after setContentView because it looks up the WebView and the refresh layout,
		// and the WebView field is used right after this call.
		initRefresh();
		
		mZhengshu_web.getSettings().setJavaScriptEnabled(true);

		
		if(bean!=null){
			// The uid and token are appended as query parameters, so the page receives the login
			// in its address.
			mZhengshu_web.loadUrl("https://api-view.example/OrderService/oList.html/?agent_id=139&uid="+bean.getUid()+"&token="+bean.getToken());
		}else{
			mZhengshu_web.loadUrl("https://api-view.example/OrderService/oList.html/?agent_id=139");
		}
		mZhengshu_web.setWebViewClient(new WebViewClient(){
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

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the url in the same view and returning true keeps navigation inside this
				// WebView instead of handing the link to another app.
				view.loadUrl(url);	//展示网页
				return true;
			}
		});

		//信息和颜色
			mMingcheng_tv = (TextView) findViewById(R.id.mingcheng_tv);
			RelativeLayout back = (RelativeLayout) findViewById(R.id.top_back_rl);
			mFanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
			//颜色
			RTopColor rTopColor = MainActivityFactory.main.topColor();
			// With no color scheme, the title bar keeps its layout colors and the back icon keeps
			// its layout background.
			if (rTopColor!=null){
				//标题栏背景颜色
				back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
				//子页面标题颜色
				mMingcheng_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
			//返回按钮图标
				if (rTopColor.getIco_chose().equals("#FFF")) {
					// The match is exact and case-sensitive: only "#FFF" picks the plain selector,
					// and any other value, "#fff" included, picks the white one.
					mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
				}else{
					mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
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
		mZhengshu_web = (WebView) findViewById(R.id.zhengshu_web);

		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Reloads whatever page the WebView shows now, including pages reached by
				// following links, not the first address.
				mZhengshu_web.loadUrl(mZhengshu_web.getUrl());
			}
		});

		swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
	}
}
