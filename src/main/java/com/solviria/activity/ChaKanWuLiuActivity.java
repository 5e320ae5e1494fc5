/*
 * Shows a server-rendered page in a WebView inside a pull-to-refresh layout, under a header whose
 * title follows the page title and whose colours come from the main screen's top-colour settings.
 * onCreate binds the views and configures the WebView. It installs a client that drives the
 * loading dialog and the refresh spinner, then loads the page for the intent's id, adding the
 * session uid and token when both are set. Page script calls back through the "demo" bridge, and
 * demoTest passes each comma-separated command to the UI thread, where onDemo finishes, opens
 * another screen or starts re-login. The bridge stays attached only while navigation stays on the
 * https host that isOwnPage accepts.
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

import com.solviria.R;
import com.solviria.base.BaseActivity;
import com.solviria.bean.RTopColor;
import com.solviria.utils.LoginAgainPrompt;

public class ChaKanWuLiuActivity extends BaseActivity {
	/**
	 * Id read from the "id" intent extra and placed in the query string of the first URL.
	 */
	private String mId;
	private ImageView mFanhui_iv;
	private WebView mLuozuan_web;
	private TextView mMingcheng_tv;
	private SwipeRefreshLayout swipeRefresh;
	/**
	 * initRefresh must run before initWeb, because it assigns the WebView that initWeb configures.
	 * initWeb in turn assigns the title view that the header colouring at the end uses.
	 */
	@JavascriptInterface
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_luozuan);
		initRefresh();
		mId = getIntent().getStringExtra("id");
		initWeb();
		mLuozuan_web.setWebViewClient(new WebViewClient(){
			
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
					// Every navigation is loaded here and reported as handled (true), so the
					// bridge is re-attached or removed before each new page. Only https URLs on
					// the host isOwnPage matches keep the "demo" object.
					if (isOwnPage(url)) {
						view.addJavascriptInterface(ChaKanWuLiuActivity.this, "demo");
					} else {
						view.removeJavascriptInterface("demo");
					}
					view.loadUrl(url);
					return true;
				}
		});
	
		// mUid and mToken must be non-null here because equals is called on them. The uid and
		// token are appended only when both are non-empty; otherwise the page is requested with id
		// and agent_id alone.
		if (!mUid.equals("") && !mToken.equals("")) {
			mLuozuan_web.loadUrl("https://api-view.example/" + "Userorder/exper_list/?id="+mId+"&agent_id=139&uid="
					+ mUid + "&token=" + mToken);
		} else {
			mLuozuan_web.loadUrl("https://api-view.example/"
					+ "Userorder/exper_list/?id=" + mId + "&agent_id=139");
		}
		
	mFanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
	mFanhui_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	
			RelativeLayout back = (RelativeLayout) findViewById(R.id.top_back_rl);
			
			// Header colours are applied only when the main screen returns top-colour settings,
			// and Color.parseColor throws IllegalArgumentException for a string it cannot parse.
			// An icon choice of exactly "#FFF" selects the default back selector; any other value
			// selects the white one.
			RTopColor rTopColor = MainActivityFactory.main.topColor();
			if (rTopColor != null) {
				back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));		
				mMingcheng_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
				if(rTopColor.getIco_chose().equals("#FFF")){
					mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
				}else{
					mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
				}
			}
			
			
	
	}
	private void initRefresh() {
				swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipe_contain);
				mLuozuan_web = (WebView) findViewById(R.id.luozuan_web);
				swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
	
					@Override
					public void onRefresh() {
							// Pull-to-refresh reloads whatever URL is currently showing, and
							// onPageFinished clears the spinner.
							mLuozuan_web.loadUrl(mLuozuan_web.getUrl());
					}
				});
				swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
						android.R.color.holo_red_light, android.R.color.holo_orange_light,
						android.R.color.holo_green_light);
	}

	/**
	 * Returns true only when the scheme is https and the host equals the fixed API host, both
	 * compared case-insensitively. A null URL, a relative URL or another host gives false.
	 */
	private boolean isOwnPage(String url) {
		if (url == null) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		return "https".equalsIgnoreCase(scheme) && "api-view.example".equalsIgnoreCase(uri.getHost());
	}

	private void initWeb() {
			mLuozuan_web.addJavascriptInterface(this, "demo");
			// Caching is off, so each load and each pull-to-refresh fetches from the network.
			mLuozuan_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			mMingcheng_tv = (TextView) findViewById(R.id.mingcheng_tv);
			mLuozuan_web.getSettings().setJavaScriptEnabled(true);
			mLuozuan_web.getSettings().setSupportZoom(true);
			mLuozuan_web.getSettings().setBuiltInZoomControls(true);
			mLuozuan_web.getSettings().setUseWideViewPort(true);
			mLuozuan_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			mLuozuan_web.getSettings().setLoadWithOverviewMode(true);
		}
	/**
	 * JavaScript calls this on the WebView's bridge thread rather than the UI thread, so the work
	 * is posted with runOnUiThread before any view or activity call.
	 */
	@JavascriptInterface
	public void demoTest(final String data) {
		runOnUiThread(new Runnable() { public void run() { onDemo(data); } });
	}

	private void onDemo(String data) {
			// The first comma-separated field picks the action and the later fields are its
			// arguments; for "23,45,1", ShopCarActivity gets id "45" and type "1". Unknown codes
			// are ignored, and a known code sent with too few fields throws
			// ArrayIndexOutOfBoundsException.
			String[] parts = data.split(",");
			if(parts[0].equals("6")){
				finish();
			}else if(parts[0].equals("23")){
				Intent intent = new Intent(this,ShopCarActivity.class);
				intent.putExtra("id", parts[1]);
				intent.putExtra("type", parts[2]);
				startActivity(intent);
				
			}else if(parts[0].equals("521")){
				Intent intent = new Intent(this,ZhiFuActivity.class);
				startActivity(intent);
			}else if(parts[0].equals("525")){
				Intent intent = new Intent(this,WuLiuActivity.class);
				intent.putExtra("id",parts[1]);
				startActivity(intent);
			}else if(parts[0].equals("298")){		
				loginAgain();
			}
	}
	private void loginAgain() {
		// The stored user is rewritten with its name and password and blank last two values on a
		// background thread. The prompt is shown at once, without waiting for that write.
		new Thread(new Runnable() {	
			@Override
			public void run() {
				mUserDao.saveUser(mBean.getName(), mBean.getPwd(), "", "");
			}
		}).start();
		LoginAgainPrompt.loginAgain(this);
	}
	
	
		
}
