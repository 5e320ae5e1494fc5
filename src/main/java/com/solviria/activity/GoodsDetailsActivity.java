/*
 * Builds a goods-detail screen: onCreate adds the activity to a shared list, inflates the layout
 * and hands off to initView, which looks up the views, tints the top bar from the main screen's
 * color scheme and makes this activity the click listener. demoTest is exposed to page JavaScript
 * and takes a comma-separated command whose first field picks the action. Depending on that field
 * it opens login, starts another screen with positional extras, returns those extras to the caller
 * through setResult, or opens a buy screen once a user is present. showShare opens the OnekeyShare
 * dialog with one URL.
 */
package com.solviria.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solviria.R;
import com.solviria.base.BaseActivity;
import com.solviria.bean.RTopColor;
import com.solviria.ui.FlexiListView;
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.LoginAgainPrompt;
import com.solviria.view.AlertDialog;

public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {
    private   String mType="";
    private String mId;
    private String mToHex;
    private String mName;
    private WebView mZhengshu_web;
    private SwipeRefreshLayout swipeRefresh;
    private String mPipei;

    @Override
    @JavascriptInterface
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this instance to the static ActivityManeger.activityList, a list shared with other
        // screens.
        ActivityManeger.activityList.add(this);
        setContentView(R.layout.activity_cgp_goodsdetails);
        // initView has to follow setContentView, because findViewById searches the inflated layout
        // and returns null before it exists.
        initView();
    }

    /**
     * 分享
     *
     * @param url
     */
    public  void showShare(String url) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle("示例商城");
        // The same url becomes the share link, the title link, the image URL and the site URL, so
        // callers pass one address for all four.
        oks.setUrl(url);
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText("大量成品现货低价处理，快来抢吧！");
        oks.setImageUrl(url);

        // comment是对分享内容的评论
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称
        oks.setSite("ShareSDK");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(this);
    }
    private void initRefresh() {
        swipeRefresh=(SwipeRefreshLayout)findViewById(R.id.swipe_contain);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // setRefreshing(true) is posted rather than called directly so that it runs after the
        // layout pass and the spinner is visible on first display.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });
    }

    /**
     * The data is split on commas and split[0] is the action code, with later fields read by
     * position. Codes "44" and "8" need at least five fields and "41" needs two, or indexing
     * throws ArrayIndexOutOfBoundsException. For example, "44,c1,m2,t3,d4" gives cart_id c1,
     * material_id m2, tid t3 and deputystoneId d4. Codes not listed do nothing.
     */
    @JavascriptInterface
  public  void demoTest(String data) {
        String[] split = data.split(",");
        if(split[0].equals("4")){
            // action "4" is ignored on this page
        }else if(split[0].equals("59")){
            ActivityUtils.startActivity(this,LoginActivity.class,true);
        }else if(split[0].equals("44")){
            Intent intent = new Intent();
            intent.setClass(this, PiPeiLuoZuanActivity.class);
            Bundle bundle=new Bundle();
            // The id extra is the literal action code "44", not a field taken from the data.
            bundle.putString("id","44");
            bundle.putString("cart_id",split[1]);
            bundle.putString("material_id",split[2]);
            bundle.putString("tid",split[3]);
            bundle.putString("deputystoneId",split[4]);

            intent.putExtras(bundle);
            startActivity(intent);
            // finish() after startActivity takes this page off the back stack, so pressing back on
            // the next screen skips it.
            finish();
        }else if(split[0].equals("8")){
            Intent intent = new Intent();
            intent.setClass(this, GeXingDingZhiActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("cart_id",split[1]);
            bundle.putString("material_id",split[2]);
            bundle.putString("tid",split[3]);
            bundle.putString("deputystoneId",split[4]);
            intent.putExtras(bundle);
            // Result code 1 carries the four extras back to whichever activity started this one
            // for a result, and no new screen is started.
            setResult(1, intent);
        finish();
        }else if (split[0].equals("41")){
            // A prompt is shown when there is no bean, or when uid and token are both empty. If
            // only one of them is empty, the code goes on to the buy screen.
            if (mBean == null) {
                loginPop();
            }else if (mBean.getUid().equals("")&&mBean.getToken().equals("")) {
                loginPop();
            }else{
                Intent intent= new Intent(this,LiJiGouMaiActivity.class);
                // The goods id passed on is split[1].
                intent.putExtra("id",split[1]);
                startActivity(intent);
            }
        }
    }
    /**
     * The user name and password are saved with two empty strings on a background thread so the
     * database write stays off the UI thread. The prompt is shown at once without waiting, so the
     * save and the prompt may finish in either order.
     */
    private void loginAgain() {
        new  Thread(new Runnable() {
            @Override
            public void run() {
                mUserDao.saveUser(mBean.getName(), mBean.getPwd(), "","");
            }
        }).start();
        LoginAgainPrompt.loginAgain(this);
    }
    private void loginPop() {
        // The positive button opens login and dismisses the dialog, and the negative button only
        // dismisses it.
        final AlertDialog  ad= new AlertDialog(this,800);
        ad.setTitle("您未登录,请先登录");
        ad.setPositiveButton("现在去", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(GoodsDetailsActivity.this, LoginActivity.class, true);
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
    private void initView() {
        //详情
        TextView mingcheng_tv     = (TextView)findViewById(R.id.mingcheng_tv);
        TextView    describe1_tv  = (TextView)findViewById(R.id.describe1_tv);
        TextView    describe2_tv  = (TextView)findViewById(R.id.describe2_tv);
        TextView    price_tv      = (TextView)findViewById(R.id.price_tv);
        ImageView   details_banner= (ImageView)findViewById(R.id.details_banner);
        FlexiListView property_lv = (FlexiListView)findViewById(R.id.property_lv);
        //联动区
        EditText    size_et       = (EditText)findViewById(R.id.size_et);
        ImageView   pulldown_iv   = (ImageView)findViewById(R.id.pulldown_iv);
        EditText    kezi_et       = (EditText)findViewById(R.id.kezi_et);
        EditText    tu_an_et      = (EditText)findViewById(R.id.tu_an_et);
        //详情，评价
        LinearLayout detail_ll    = (LinearLayout)findViewById(R.id.detail_ll);
        View         details_line = findViewById(R.id.details_line);
        TextView    details_tv    = (TextView)findViewById(R.id.details_tv);
        LinearLayout evaluate_ll  = (LinearLayout)findViewById(R.id.evaluate_ll);
        View         evaluate_line= findViewById(R.id.evaluate_line);
        TextView    evaluate_tv   = (TextView)findViewById(R.id.evaluate_tv);
        FlexiListView evaluate_lv = (FlexiListView)findViewById(R.id.evaluate_lv);
        //联动购物车
        ImageView   back_shop     = (ImageView)findViewById(R.id.back_shop);
        RelativeLayout toolbar_cart_bg = (RelativeLayout)findViewById(R.id.toolbar_cart_bg);
        TextView    toolbar_cart_num = (TextView)findViewById(R.id.toolbar_cart_num);
        TextView    addshopcar_btn= (TextView)findViewById(R.id.addshopcar_btn);
        TextView    querenpipei_btn= (TextView)findViewById(R.id.querenpipei_btn);
        TextView    pipeilz_btn= (TextView)findViewById(R.id.pipeilz_btn);
        //顶部返回图标
        ImageView fanhui_iv=(ImageView)findViewById(R.id.fanhui_iv);
        ImageView share_iv=(ImageView)findViewById(R.id.share_iv);
        //顶部返回
        RelativeLayout back=(RelativeLayout)findViewById(R.id.top_back_rl);
        //返回顶部颜色
        RTopColor rTopColor = MainActivityFactory.main.topColor();
        if (rTopColor!=null){
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mingcheng_tv.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            // An icon choice of "#000" swaps the back and share icons for their write_ variants,
            // and any other value keeps the layout icons.
            if (rTopColor.getIco_chose().equals("#000")){
                fanhui_iv.setImageResource(R.mipmap.write_back);
                share_iv.setImageResource(R.mipmap.write_share);
            }
        }

        // All eight views share this listener, and onClick dispatches on the view id. Ids with no
        // case in the switch have no effect.
        detail_ll.setOnClickListener(this);
        evaluate_ll.setOnClickListener(this);
        back_shop.setOnClickListener(this);
        addshopcar_btn.setOnClickListener(this);
        querenpipei_btn.setOnClickListener(this);
        pipeilz_btn.setOnClickListener(this);
        fanhui_iv.setOnClickListener(this);
        share_iv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui_iv:
                finish();
                break;
            case R.id.back_shop:
                // The main screen is asked to show fragment index 3 before exitClient is called
                // with this activity.
                MainActivityFactory.main.showFragmentIndex(3);
                ActivityManeger.exitClient(this);
                break;
        }
    }
}
