/*
 * Shows the detail page of one order in a WebView, taking the order id from the "id" intent extra,
 * and maps the page's JavaScript callbacks to native screens. onCreate reads the most recent
 * logged-in user from UserDao, and that user's uid and token are added to the page URL only when
 * both are non-empty. onResume reloads the page every time. After each load the page title becomes
 * the header text, and a finish event on EventBus closes the screen.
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
import com.solviria.bean.MessageEvent;
import com.solviria.bean.RTopColor;
import com.solviria.bean.UserBean;
import com.solviria.db.UserDao;
import com.solviria.utils.LogUtlis;
import com.solviria.utils.LoginAgainPrompt;
import com.solviria.utils.ShopPages;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DingDanXQActivity extends BaseActivity {


  private WebView mLuozuan_web;
  private TextView mMingcheng_tv;
  private String mId;
  private UserBean mBean;
  private UserDao mUserDao;
  private ImageView mFanhui_iv;
  private SwipeRefreshLayout swipeRefresh;

  @Override
  @JavascriptInterface
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_luozuan);
    EventBus.getDefault().register(this);
    ActivityManeger.activityList.add(this);
    //获取 id 值
    mId = getIntent().getStringExtra("id");
    mUserDao = new UserDao(this);
    // mBean must be set here, before onResume calls loadWeb, which reads its uid and token.
    mBean = mUserDao.getRecentLoginUser();
    //实例化控件
    initRefresh();
    initWeb();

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
        // The header shows the loaded page's own title rather than fixed text, so it changes as
        // the user follows links.
        mMingcheng_tv.setText(view.getTitle());
        //下拉刷新的加载完毕之后
        swipeRefresh.setRefreshing(false);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        ShopPages.open(view, url);//商城的网页在当前的WebView里响应，其他链接交给浏览器
        return true;
      }
    });


    //设置点击监听事件
    mFanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
    mFanhui_iv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    RelativeLayout back = (RelativeLayout) findViewById(R.id.top_back_rl);
    RTopColor rTopColor = MainActivityFactory.main.topColor();
    if (rTopColor != null) {
      back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
      mMingcheng_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
      if (rTopColor.getIco_chose().equals("#FFF")) {
        mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
      } else {
        mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
      }
    }
  }

  //下拉刷新的在这里添加监听事件
  private void initRefresh() {
    swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_contain);
    mLuozuan_web = (WebView) findViewById(R.id.luozuan_web);
    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Reloads the current URL, which may differ from the detail URL after the page has
        // navigated.
        mLuozuan_web.loadUrl(mLuozuan_web.getUrl());
      }
    });
    swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
        android.R.color.holo_orange_light, android.R.color.holo_green_light);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Unlike the list screen, super.onResume runs first here; the detail page is fetched again on
    // every resume.
    loadWeb();
  }

  private void loadWeb() {
    // If either value is the empty string, the page loads without credentials; for example, uid ""
    // and token "abc" give the first URL, with only goodid and agent_id.
    if (mBean.getUid().equals("") || mBean.getToken().equals("")) {
      mLuozuan_web.loadUrl("https://api.shop.example/Userorder/Info/?goodid=" + mId + "&agent_id=139");
    } else {
      mLuozuan_web.loadUrl("https://api.shop.example/Userorder/Info/?goodid=" + mId + "&agent_id=139&uid=" + mBean.getUid() + "&token=" + mBean.getToken());
    }

  }

  //对网页的状态进行设置
  private void initWeb() {
    //第二个参数：自定义的对象名，须与网页js代码中的对象名一致
    mLuozuan_web.addJavascriptInterface(this, "demo");
    //将cacheMode设置为LOAD_NO_CACHE
    mLuozuan_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    //标题
    mMingcheng_tv = (TextView) findViewById(R.id.mingcheng_tv);
    //如果访问的页面中有Javascript，则WebView必须设置支持Javascript
    mLuozuan_web.getSettings().setJavaScriptEnabled(true);
    mLuozuan_web.getSettings().setSupportZoom(true);
    mLuozuan_web.getSettings().setBuiltInZoomControls(true);//设置内置缩放空间，若为false,则该WebView不可缩放
    mLuozuan_web.getSettings().setUseWideViewPort(true);//这个一定要设置true，才能适应各种手机屏幕尺寸,要全屏适配另加方法
    // 缩放至屏幕的大小
    mLuozuan_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    //设置网页在加载的时候不显示缩放空间，父类是加载充满全屏的：
    mLuozuan_web.getSettings().setLoadWithOverviewMode(true);
  }

  @JavascriptInterface
  public void demoTest(final String s) {
    // JavaScript interface calls arrive on a WebView background thread, so the dispatch is posted
    // to the UI thread.
    runOnUiThread(new Runnable() { public void run() { onDemo(s); } });
  }

  private void onDemo(String s) {
    // Unlike DingDanActivity, "6" is compared against the first field here. For "23,88,2",
    // strArray is ["23","88","2"], giving goods_id "88" and type "2"; the other codes use only
    // strArray[1], and unmatched codes are ignored.
    String[] strArray = s.split(",");
    if (strArray[0].equals("6")) {
      finish();
    } else if (strArray[0].equals("23")) {//商品详情
      Intent intent = new Intent(this, CgpGoodsDetailsActivity.class);
      intent.putExtra("goods_id", strArray[1]);
      intent.putExtra("type", strArray[2]);
      startActivity(intent);
    } else if (strArray[0].equals("521")) {//付款
      Intent intent = new Intent(this, FuKuanActivity.class);
      intent.putExtra("id", strArray[1]);
      startActivity(intent);
    } else if (strArray[0].equals("526")) {//评价
      Intent intent = new Intent(this, PinJiaActivity.class);
      intent.putExtra("id", strArray[1]);
      startActivity(intent);
    } else if (strArray[0].equals("52")) {//取消订单
      // Like code "6", this only closes the screen; when the order list is underneath, its own
      // onResume reloads it.
      finish();
    } else if (strArray[0].equals("298")) {//重新登录
      loginAgain();
    }
  }

  //-----token失效  需要重新登录的方法
  private void loginAgain() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        // Clears the last two stored fields off the UI thread while keeping name and password; the
        // prompt below does not wait for this.
        mUserDao.saveUser(mBean.getName(), mBean.getPwd(), "", "");
      }
    }).start();
    LoginAgainPrompt.loginAgain(DingDanXQActivity.this);
  }

  @Override
  protected void onDestroy() {
    // Undoes the registration from onCreate so events stop reaching this destroyed screen.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  //EventBus的广播。
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageEvent event) {
    LogUtlis.showLog("测试我拿到了event的数据" + this.getClass().getName());
    // Any MessageEvent with isFinish set is delivered on the main thread and closes this screen.
    if (event.isFinish) {
      finish();
    }
  }
}
