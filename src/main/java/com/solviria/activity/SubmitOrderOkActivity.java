/*
 * Shows the confirmation after an order is submitted: the payment method, the amount and the bank
 * account details passed in the starting Intent. The title bar is tinted from the app's stored
 * colors. On creation it posts an event asking the shopping cart to refresh its data. Each of its
 * three buttons closes the page. One then returns to a tab of the main screen, one opens the order
 * list, and one posts a finish event before returning to the first tab.
 */
package com.solviria.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solviria.MyApplication;
import com.solviria.R;
import com.solviria.base.BaseActivity;
import com.solviria.bean.MessageEvent;
import com.solviria.utils.LogUtlis;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class SubmitOrderOkActivity extends BaseActivity {

    @BindView(R.id.goods_details_iv_return)
    ImageView goodsDetailsIvReturn;
    @BindView(R.id.goods_details_tv_title)
    TextView goodsDetailsTvTitle;
    @BindView(R.id.goods_details_rl_title)
    RelativeLayout goodsDetailsRlTitle;
    @BindView(R.id.submitorder_tv_pay_way)
    TextView submitorderTvPayWay;
    @BindView(R.id.submitorder_tv_pay_money)
    TextView submitorderTvPayMoney;
    @BindView(R.id.submitorder_bt_open_order)
    Button submitorderBtOpenOrder;
    @BindView(R.id.submitorder_bt_open_home)
    Button submitorderBtOpenHome;
    @BindView(R.id.submitorder_tv_account_name)
    TextView submitorderTvAccountName;
    @BindView(R.id.submitorder_tv_account)
    TextView submitorderTvAccount;
    @BindView(R.id.submitorder_tv_kaihuhang)
    TextView submitorderTvKaihuhang;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitorderok);
        // Binding must follow setContentView so the annotated fields are filled before updataUi
        // and the text setup use them.
        ButterKnife.bind(this);
        updataUi();
        LogUtlis.showLog("测试通知购物车刷新数据");
        //事件总线 通知更新购物车数据
        MessageEvent event = new MessageEvent();
        event.refreshShopCar = true;
        // Posted before the extras are read. Subscribers receive an event with refreshShopCar set.
        EventBus.getDefault().post(event);
        Intent intent = getIntent();
        String transfer_way = intent.getStringExtra("transfer_way");
        String money = intent.getStringExtra("money");
        String accountname = intent.getStringExtra("accountname");
        String accountnumber = intent.getStringExtra("accountnumber");
        String kaihuhang = intent.getStringExtra("kaihuhang");

        // money must be a numeric string, and a missing extra gives null, which the constructor
        // rejects by throwing. The value goes through double into the pattern "00.00": "5" becomes
        // "05.00" because two integer digits are forced, and "123.456" becomes "123.46".
        BigDecimal bigDecimal = new BigDecimal(money);
        //金额格式化为两位小数
        DecimalFormat decimalFormat = new DecimalFormat("00.00");
        //用format直接格式化
        money = decimalFormat.format(bigDecimal.doubleValue());

        submitorderTvPayWay.setText(transfer_way);
        submitorderTvPayMoney.setText("￥" + money);
        submitorderTvAccountName.setText("户    名：" + accountname);
        submitorderTvAccount.setText("账    号：" + accountnumber);
        submitorderTvKaihuhang.setText("开户行：" + kaihuhang);

    }

    @OnClick({R.id.goods_details_iv_return, R.id.submitorder_bt_open_order, R.id.submitorder_bt_open_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goods_details_iv_return:
                // finish() only schedules closing, so the main screen's tab switch on the next
                // line still runs in this call.
                finish();
                MainActivityFactory.main.showFragmentIndex(3);
                break;
            case R.id.submitorder_bt_open_order:
                finish();
                // The order list is started after this page is asked to finish, so it opens over
                // the screen below this one.
                startActivity(new Intent(this, DingDanActivity.class));
                break;
            case R.id.submitorder_bt_open_home:
                //事件总线
                MessageEvent event = new MessageEvent();
                // Subscribers receive isFinish set before this page closes and the main screen
                // switches to index 0.
                event.isFinish = true;
                EventBus.getDefault().post(event);
                finish();
                MainActivityFactory.main.showFragmentIndex(0);
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void updataUi() {
        // Both colors must be present for recoloring. Ico_chose must then be non-null, since
        // equals is called on it.
        if (MyApplication.Nav_bgcolor != null && MyApplication.Nav_colors != null) {
            goodsDetailsRlTitle.setBackgroundColor(Color.parseColor(MyApplication.Nav_bgcolor));
            goodsDetailsTvTitle.setTextColor(Color.parseColor(MyApplication.Nav_colors));
            // The match is exact and case-sensitive: only "#FFF" picks the plain selector, and any
            // other value picks the white one.
            if (MyApplication.Ico_chose.equals("#FFF")) {
                goodsDetailsIvReturn.setBackground(getResources().getDrawable(R.drawable.btn_fanhui_selector));
            } else {
                goodsDetailsIvReturn.setBackground(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
            }
        }
    }
}
