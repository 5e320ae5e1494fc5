/*
 * Shows the order confirmation screen for the cart items passed in by Intent, lets the user pick
 * delivery, payment and invoice options, and submits the order. onCreate expands the passed cart
 * list and collects cart ids, and each onStart shows the loading dialog and asks
 * OrderDetailsController for the confirmation data and a contact phone number. Replies come back
 * through onModelChanged, which posts them to mHandler. mHandler fills the delivery, bank and
 * address views and stores mCgpSubmitOrderBean and address_id. submitOrder then combines those
 * stored values with the checkbox choices and invoice_name to build the submit request; a
 * successful reply opens SubmitOrderOkActivity, while a 102 reply offers a phone call.
 */
package com.solviria.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solviria.MyApplication;
import com.solviria.R;
import com.solviria.adapter.CgpOrderDetailsRecyclerAdapter;
import com.solviria.base.BaseActivity;
import com.solviria.bean.RetMsgBean;
import com.solviria.bean.CgpPhoneNumberBean;
import com.solviria.bean.CgpShopCarDataBean;
import com.solviria.bean.CgpSubmitOrderBean;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.OrderDetailsController;
import com.solviria.listener.IModelChangeListener;
import com.solviria.utils.LogUtlis;
import com.solviria.view.CgpDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives controller replies as IModelChangeListener; the view fields below are injected by
 * ButterKnife.bind in onCreate and are null before that call.
 */
public class OrderDetailsActivity extends BaseActivity implements IModelChangeListener {

    @BindView(R.id.orderdetails_iv_return)
    ImageButton orderdetailsIvReturn;
    @BindView(R.id.orderdetails_iv_titile)
    TextView orderdetailsIvTitile;
    @BindView(R.id.orderdetails_iv_qianjing)
    ImageView orderdetailsIvQianjing;
    @BindView(R.id.orderdetails_rl_title)
    RelativeLayout orderdetailsRlTitle;
    @BindView(R.id.orderdetails_ll_default_address)
    LinearLayout orderdetailsLlAddress;
    @BindView(R.id.orderdetails_ll_shouhuo_address)
    LinearLayout orderdetailsLlShouhuoAddress;
    @BindView(R.id.orderdetails_recyclerview)
    RecyclerView orderdetailsRecyclerview;
    @BindView(R.id.orderdetails_tv_goodsnumber)
    TextView orderdetailsTvGoodsnumber;
    @BindView(R.id.orderdetails_ll_open_goodslisting)
    LinearLayout orderdetailsLlOpenGoodslisting;
    @BindView(R.id.orderdetails_tv_logisti_1_title)
    TextView orderdetailsTvLogisti1Title;
    @BindView(R.id.orderdetails_tv_freight_money)
    TextView orderdetailsTvFreightMoney;
    @BindView(R.id.orderdetails_tv_logisti_1_time)
    TextView orderdetailsTvLogisti1Time;
    @BindView(R.id.orderdetails_ll_logistics_way)
    LinearLayout orderdetailsLlLogisticsWay;
    @BindView(R.id.orderdetails_cb_logistics_way)
    CheckBox orderdetailsCbLogisticsWay;
    @BindView(R.id.orderdetails_tv_logisti_2_title)
    TextView orderdetailsTvLogisti2Title;
    @BindView(R.id.orderdetails_tv_insurance_money)
    TextView orderdetailsTvInsuranceMoney;
    @BindView(R.id.orderdetails_tv_logisti_2_time)
    TextView orderdetailsTvLogisti2Time;
    @BindView(R.id.orderdetails_ll_scene_way)
    LinearLayout orderdetailsLlSceneWay;
    @BindView(R.id.orderdetails_cb_scene_way)
    CheckBox orderdetailsCbSceneWay;
    @BindView(R.id.orderdetails_ll_online_payway)
    LinearLayout orderdetailsLlOnlinePayway;
    @BindView(R.id.orderdetails_cb_online_payway)
    CheckBox orderdetailsCbOnlinePayway;
    @BindView(R.id.orderdetails_cb_offline_payway)
    CheckBox orderdetailsCbOfflinePayway;
    @BindView(R.id.orderdetails_ll_offline_payway)
    LinearLayout orderdetailsLlOfflinePayway;
    @BindView(R.id.orderdetails_tv_account_name)
    TextView orderdetailsTvAccountName;
    @BindView(R.id.orderdetails_tv_account_number)
    TextView orderdetailsTvAccountNumber;
    @BindView(R.id.orderdetails_tv_kaihuhang)
    TextView orderdetailsTvKaihuhang;
    @BindView(R.id.orderdetails_rl_invoice)
    RelativeLayout orderdetailsRlInvoice;
    @BindView(R.id.orderdetails_tv_shouhuo_people)
    TextView orderdetailsTvShouhuoPeople;
    @BindView(R.id.orderdetails_tv_phone)
    TextView orderdetailsTvPhone;
    @BindView(R.id.orderdetails_tv_shouhuo_address)
    TextView orderdetailsTvShouhuoAddress;
    @BindView(R.id.orderdetails_tv_total_money)
    TextView orderdetailsTvTotalMoney;

    @BindView(R.id.orderdetails_bt_submitorder)
    Button orderdetailsBtSubmitorder;
    @BindView(R.id.orderdetails_rl_open_shouhuo_address)
    RelativeLayout orderdetailsRlOpenShouhuoAddress;
    @BindView(R.id.orderdetails_tv_actualpayment)
    TextView orderdetailsTvActualpayment;

    /**
     * Order matters here: ButterKnife.bind must run before updataUi and initBeanData, because both
     * write to bound views. The address card starts hidden and the add-address row shown until a
     * confirmation reply reports a saved address.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);
        ButterKnife.bind(this);
        updataUi();
        orderdetailsLlAddress.setVisibility(View.GONE);
        orderdetailsRlOpenShouhuoAddress.setVisibility(View.VISIBLE);
        // Overwrites the raw Intent list that initBeanData stored in this field with the expanded
        // display list it returns.
        mCgpShopCarDataBeens = initBeanData();
        mController = new OrderDetailsController(this);
        mController.setIModelChangeListener(this);
    }

    /**
     * Expects the Intent to carry the cart beans under "list" and the total as the "money" string,
     * and sets both price labels from that string. Each type 2 bean is a package that adds two
     * cart ids and two display entries: itself appended, plus a new type 0 bean copied from its
     * diamond fields inserted at the front. Example: for [A of type 1, P of type 2], cartids
     * becomes [A cart_id, P cart_id, P ppluozuan_cart_id] and the returned list becomes [diamond
     * from P, A, P].
     */
    private List<CgpShopCarDataBean> initBeanData() {
        List<CgpShopCarDataBean> orderDetailsBeans = new ArrayList<>();
        // Created fresh on each call; onStart and submitOrder both send these ids to the
        // controller.
        cartids = new ArrayList<>();
        Intent intent = getIntent();
        mCgpShopCarDataBeens = (List<CgpShopCarDataBean>) intent.getSerializableExtra("list");
        String money = intent.getStringExtra("money");
        orderdetailsTvTotalMoney.setText("￥" + money);
        orderdetailsTvActualpayment.setText("实付款：￥" + money);
        for (CgpShopCarDataBean cgpShopCarDataBeen : mCgpShopCarDataBeens) {
            if (cgpShopCarDataBeen.getType() == 2) {
                //套餐
                cartids.add(cgpShopCarDataBeen.getCart_id());
                cartids.add(cgpShopCarDataBeen.getPpluozuan_cart_id());
                orderDetailsBeans.add(cgpShopCarDataBeen);
                //显示套餐上边的钻石
                CgpShopCarDataBean bean = new CgpShopCarDataBean();
                bean.setType(0);
                bean.setLuozuan_goods_name(cgpShopCarDataBeen.getLuozuan_goods_name());
                bean.setPpluozuan_cart_id(cgpShopCarDataBeen.getPpluozuan_cart_id());
                bean.setWeight(cgpShopCarDataBeen.getWeight());
                bean.setCertificate_type(cgpShopCarDataBeen.getCertificate_type());
                bean.setCertificate_number(cgpShopCarDataBeen.getCertificate_number());
                bean.setPpluozuan_goods_price(cgpShopCarDataBeen.getPpluozuan_goods_price());
                // Index 0 puts every package diamond ahead of all other items, so with packages P1
                // then P2 the list starts [diamond of P2, diamond of P1, ...].
                orderDetailsBeans.add(0, bean);
            } else {
                //普通钻石与成品
                cartids.add(cgpShopCarDataBeen.getCart_id());
                orderDetailsBeans.add(cgpShopCarDataBeen);
            }
        }
        return orderDetailsBeans;
    }

    private OrderDetailsController mController;//控制器接口
    /**
     * Display list built by initBeanData, including the synthetic diamond entries; the adapter,
     * the item count and GoodsListingActivity all read it.
     */
    private List<CgpShopCarDataBean> mCgpShopCarDataBeens;
    /**
     * Contact number from the phone-number reply; it stays empty until a reply with ret exactly
     * "100" arrives, and it feeds both the 102 dialog text and the call.
     */
    private String phoneNumber = "";
    private CgpPhoneNumberBean mCgpPhoneNumberBean;


    /**
     * Runs each time the screen becomes visible, including on return from the address or invoice
     * screens, so the confirmation data and address are fetched again every time. The loading
     * dialog shown here is dismissed by mHandler when the confirmation or submit reply arrives;
     * the phone reply does not dismiss it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //lodingDailog
        mLodingDailog.show();
        //请求网络
        //从数据里面取出cart_id

        mController.loadOrderDeta("https://api-data.shop.example/cart/Data_Confirm_Cart?agent_id=139", IDiyMessage.ACTION_ORDERDETA_DATA, cartids);
        //获取客服电话
        mController.getPhoneNumber("https://api-data.shop.example/Public/appInfo?agent_id=139", IDiyMessage.ACTION_GETPHONENUMBER);
    }

    /**
     * Cart ids collected in initBeanData, where a package adds two ids; sent with both the
     * confirmation and the submit requests.
     */
    private List<String> cartids;
    //提交正式订单需要用到的数据
    private CgpSubmitOrderBean mCgpSubmitOrderBean;
    /**
     * Taken from the confirmation reply's user_address; it stays null until a successful
     * confirmation reply sets it.
     */
    private String address_id;

    /**
     * Set by submitOrder to the mode_id of the chosen delivery entry; it keeps its previous value
     * when neither delivery box is checked.
     */
    private String radio_tips;  //递送方式
    /**
     * Set only on a successful submit, from the online-payment checkbox, and passed on to
     * SubmitOrderOkActivity.
     */
    private String transfer_way;
    /**
     * Keeps this default text until the invoice screen returns an "invoice" extra; sent as the
     * invoice_name query parameter.
     */
    private String invoice_name = "不选择发票";//	发票信息：

    /**
     * Accepts any request code and result code and reads only the "invoice" extra. A result with
     * no data, or with no such extra, leaves the previous invoice text in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //接收返回过来的数据
        if (data == null) {
            return;
        }
        String invoice = data.getStringExtra("invoice");
        if (invoice != null) {
            this.invoice_name = invoice;
        }
        LogUtlis.showLog("测试发票管理界面返回的数据" + invoice);
    }

    /**
     * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that constructs the activity, which lets the cases below touch views. msg.what is the action
     * passed to onModelChanged, and msg.obj is the reply bean for that action.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //更新UI
            switch (msg.what) {
                case IDiyMessage.ACTION_ORDERDETA_DATA:
                    mLodingDailog.dismiss();
                    mCgpSubmitOrderBean = (CgpSubmitOrderBean) msg.obj;
                    // Only a ret containing "100" together with a non-null delivery mode list
                    // fills the screen; anything else leaves the add-address row showing. Entries
                    // 0 and 1 are read, so the list must hold at least two delivery modes, and
                    // user_address must be non-null.
                    if (mCgpSubmitOrderBean.ret.contains("100") && mCgpSubmitOrderBean.msg.user_delivery_mode != null) {
                        address_id = mCgpSubmitOrderBean.msg.user_address.address_id;
                        //递送方式
                        String title1 = mCgpSubmitOrderBean.msg.user_delivery_mode.get(0).mode_name;
                        String title2 = mCgpSubmitOrderBean.msg.user_delivery_mode.get(1).mode_name;
                        // An empty or null mode name leaves the title text from the layout in
                        // place.
                        if (title1 != null && title1.length() > 0) {
                            orderdetailsTvLogisti1Title.setText(title1);
                        }
                        if (title2 != null && title2.length() > 0) {
                            orderdetailsTvLogisti2Title.setText(title2);
                        }

                        if (mCgpSubmitOrderBean.msg.user_delivery_mode.get(0) != null) {
                            String mode_time1 = mCgpSubmitOrderBean.msg.user_delivery_mode.get(0).mode_time;
                            // A missing time still sets the label, leaving an empty value after
                            // the prefix.
                            if (mode_time1 == null) {
                                mode_time1 = "";
                            }
                            orderdetailsTvLogisti1Time.setText("预计到货时间：" + mode_time1);
                        }

                        if (mCgpSubmitOrderBean.msg.user_delivery_mode.get(1) != null) {
                            String mode_time2 = mCgpSubmitOrderBean.msg.user_delivery_mode.get(1).mode_time;
                            if (mode_time2 == null) {
                                mode_time2 = "";
                            }
                            orderdetailsTvLogisti2Time.setText("预计到货时间：" + mode_time2);
                        }

                        // Bank details for offline transfer; each null part shows as empty after
                        // its label.
                        if (mCgpSubmitOrderBean.msg.LinePayMode != null) {
                            //付款方式
                            String aname = mCgpSubmitOrderBean.msg.LinePayMode.aname;//用户名
                            String abank = mCgpSubmitOrderBean.msg.LinePayMode.abank;//账户号
                            String tback = mCgpSubmitOrderBean.msg.LinePayMode.tback;//开户行
                            if (aname == null) {
                                aname = "";
                            }
                            if (abank == null) {
                                abank = "";
                            }
                            if (tback == null) {
                                tback = "";
                            }
                            orderdetailsTvAccountName.setText("户    名：" + aname);
                            orderdetailsTvAccountNumber.setText("账    号：" + abank);
                            orderdetailsTvKaihuhang.setText("开户行：" + tback);
                        }

                        // The adapter is created again on every successful reply, and because
                        // onStart refetches on each return to this screen, the list is rebuilt
                        // each time.
                        orderdetailsRecyclerview.setLayoutManager(new LinearLayoutManager(OrderDetailsActivity.this
                                , LinearLayoutManager.HORIZONTAL, false));
                        orderdetailsRecyclerview.setAdapter(new CgpOrderDetailsRecyclerAdapter(OrderDetailsActivity.this, mCgpShopCarDataBeens));
                        // Counts the expanded list, so one package counts as two items: its
                        // diamond entry and itself.
                        orderdetailsTvGoodsnumber.setText("共" + mCgpShopCarDataBeens.size() + "件");
                        //                        收货地址：
                        if (mCgpSubmitOrderBean.msg.user_address.name != null) {
                            orderdetailsLlAddress.setVisibility(View.VISIBLE);
                            orderdetailsRlOpenShouhuoAddress.setVisibility(View.GONE);
                            initAddressData(mCgpSubmitOrderBean.msg.user_address);
                        } else {
                            orderdetailsLlAddress.setVisibility(View.GONE);
                            orderdetailsRlOpenShouhuoAddress.setVisibility(View.VISIBLE);
                        }

                    } else {
                        orderdetailsLlAddress.setVisibility(View.GONE);
                        orderdetailsRlOpenShouhuoAddress.setVisibility(View.VISIBLE);
                    }

                    break;
                // Handles the submit reply. mCgpSubmitOrderBean must already hold the confirmation
                // reply, because its bank details are read here.
                case IDiyMessage.ACTION_SUBMITORDER_DATA:
                    mLodingDailog.dismiss();
                    mCgpSubmitBean = (RetMsgBean) msg.obj;
                    // On success the payment label, the reply's msg as the amount and the bank
                    // details are passed on, with empty strings when the bank block is missing.
                    // finish then removes this screen from the back stack. A ret containing "102"
                    // instead shows the call dialog with the reply text and phoneNumber, which is
                    // still empty if the phone reply has not arrived; any other ret shows a toast.
                    if (mCgpSubmitBean.ret.contains("100")) {
                        Intent intent = new Intent(OrderDetailsActivity.this, SubmitOrderOkActivity.class);

                        if (orderdetailsCbOnlinePayway.isChecked()) {
                            transfer_way = "在线支付";
                        } else {
                            transfer_way = "线下转账";
                        }
                        intent.putExtra("transfer_way", transfer_way);
                        intent.putExtra("money", mCgpSubmitBean.msg);
                        if (mCgpSubmitOrderBean.msg.LinePayMode != null) {
                            //付款方式
                            String aname = mCgpSubmitOrderBean.msg.LinePayMode.aname;//用户名
                            String abank = mCgpSubmitOrderBean.msg.LinePayMode.abank;//账户号
                            String tback = mCgpSubmitOrderBean.msg.LinePayMode.tback;//开户行
                            if (aname == null) {
                                aname = "";
                            }
                            intent.putExtra("accountname", aname);
                            if (abank == null) {
                                abank = "";
                            }
                            intent.putExtra("accountnumber", abank);
                            if (tback == null) {
                                tback = "";
                            }
                            intent.putExtra("kaihuhang", tback);
                        } else {
                            intent.putExtra("accountname", "");
                            intent.putExtra("accountnumber", "");
                            intent.putExtra("kaihuhang", "");
                        }

                        startActivity(intent);
                        finish();
                    } else if (mCgpSubmitBean.ret.contains("102")) {
                        //新提示框//弹窗提示
                        showCallDialog(mCgpSubmitBean.msg + "是否立即拨打电话：" + phoneNumber);
                    } else {
                        //提示提交失败
                        Toast.makeText(OrderDetailsActivity.this, "提交失败请重试!" + mCgpSubmitBean.msg, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case IDiyMessage.ACTION_GETPHONENUMBER:
                    mCgpPhoneNumberBean = (CgpPhoneNumberBean) msg.obj;
                    // Unlike the other two cases, this one compares ret exactly and leaves the
                    // loading dialog alone.
                    if (mCgpPhoneNumberBean.ret.equals("100")) {
                        phoneNumber = mCgpPhoneNumberBean.data.site_contac;
                    }
                    break;
            }
        }
    };

    /**
     * Each pair of rows (online/offline payment, logistics/scene delivery) behaves like a radio
     * group. Tapping an unchecked row clears the other box and checks its own, while tapping a row
     * that is already checked does nothing, so once one box is checked the pair cannot return to
     * none. Example: online unchecked and offline checked, then tap the online row: offline
     * becomes false and online becomes true.
     */
    @OnClick({R.id.orderdetails_iv_return, R.id.orderdetails_ll_default_address, R.id.orderdetails_ll_online_payway,
            R.id.orderdetails_ll_scene_way, R.id.orderdetails_ll_logistics_way, R.id.orderdetails_ll_offline_payway,
            R.id.orderdetails_rl_invoice, R.id.orderdetails_ll_shouhuo_address,
            R.id.orderdetails_ll_open_goodslisting, R.id.orderdetails_bt_submitorder, R.id.orderdetails_rl_open_shouhuo_address})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.orderdetails_iv_return:
                finish();
                break;
            // Both address rows open the address management screen; a changed address appears
            // after onStart refetches.
            case R.id.orderdetails_ll_default_address:
                startActivity(new Intent(OrderDetailsActivity.this, DiZhiguanliActivity.class));
                break;
            case R.id.orderdetails_ll_shouhuo_address:
                startActivity(new Intent(OrderDetailsActivity.this, DiZhiguanliActivity.class));
                break;
            case R.id.orderdetails_rl_open_shouhuo_address:
                //打开地址数据选择界面
                startActivity(new Intent(OrderDetailsActivity.this, AddressXuanZeActivity.class));
                break;
            case R.id.orderdetails_ll_open_goodslisting:
                //打开商品列表
                Intent intent = new Intent(OrderDetailsActivity.this, GoodsListingActivity.class);
                // Passes the expanded display list; the cast holds because initBeanData builds it
                // as an ArrayList.
                intent.putExtra("CgpShopCarDataBeens", (Serializable) mCgpShopCarDataBeens);
                startActivity(intent);
                break;
            case R.id.orderdetails_ll_online_payway:
                if (!orderdetailsCbOnlinePayway.isChecked()) {
                    // Inside this branch isChecked() is false, so this line clears the offline box
                    // before the next line checks the online one.
                    orderdetailsCbOfflinePayway.setChecked(orderdetailsCbOnlinePayway.isChecked());
                    orderdetailsCbOnlinePayway.setChecked(!orderdetailsCbOnlinePayway.isChecked());
                }

                break;
            case R.id.orderdetails_ll_offline_payway:
                if (!orderdetailsCbOfflinePayway.isChecked()) {
                    orderdetailsCbOnlinePayway.setChecked(orderdetailsCbOfflinePayway.isChecked());
                    orderdetailsCbOfflinePayway.setChecked(!orderdetailsCbOfflinePayway.isChecked());
                }
                break;
            case R.id.orderdetails_ll_logistics_way:
                if (!orderdetailsCbLogisticsWay.isChecked()) {
                    orderdetailsCbSceneWay.setChecked(orderdetailsCbLogisticsWay.isChecked());
                    orderdetailsCbLogisticsWay.setChecked(!orderdetailsCbLogisticsWay.isChecked());
                }
                break;
            case R.id.orderdetails_ll_scene_way:
                if (!orderdetailsCbSceneWay.isChecked()) {
                    orderdetailsCbLogisticsWay.setChecked(orderdetailsCbSceneWay.isChecked());
                    orderdetailsCbSceneWay.setChecked(!orderdetailsCbSceneWay.isChecked());
                }
                break;
            // onActivityResult does not check request code 0 and reads any result.
            case R.id.orderdetails_rl_invoice:
                //打开发票管理界面
                startActivityForResult(new Intent(OrderDetailsActivity.this, InvoiceInformationActivity.class), 0);
                break;
            case R.id.orderdetails_bt_submitorder:
                //提交订单
                submitOrder();
                break;
        }
    }

    /**
     * Reply to the latest submit; its msg becomes the money extra on success, or is shown in the
     * dialog or toast otherwise.
     */
    private RetMsgBean mCgpSubmitBean;

    /**
     * Shows the loading dialog, which mHandler dismisses when the submit reply arrives. Requires
     * the confirmation reply to be loaded, since it reads mCgpSubmitOrderBean.msg. Delivery entry
     * 0 pairs with the logistics box and entry 1 with the scene box, matching the titles shown.
     */
    private void submitOrder() {
        mLodingDailog.show();
        if (orderdetailsCbLogisticsWay.isChecked()) {
            if (mCgpSubmitOrderBean.msg.user_delivery_mode != null) {
                radio_tips = mCgpSubmitOrderBean.msg.user_delivery_mode.get(0).mode_id;
            }
        } else if (orderdetailsCbSceneWay.isChecked()) {
            if (mCgpSubmitOrderBean.msg.user_delivery_mode != null) {
                radio_tips = mCgpSubmitOrderBean.msg.user_delivery_mode.get(1).mode_id;
            }
        }

        // address_id, radio_tips and invoice_name are appended by plain string concatenation; the
        // cart ids go through the controller call instead.
        String url = "https://api-data.shop.example/Cart/Submit_Corder?agent_id=139" +
                "&address_id=" + address_id + "&radio_tips=" + radio_tips + "&invoice_name=" + invoice_name;
        mController.submitOrder(url, IDiyMessage.ACTION_SUBMITORDER_DATA, cartids);
    }

    /**
     * Request code passed to requestPermissions when asking for CALL_PHONE.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    /**
     * Joins _$0, _$1, _$2, _$3 and address in that order with no separator between them.
     */
    private void initAddressData(CgpSubmitOrderBean.MsgBean.UserAddressBean user_address) {
        orderdetailsTvShouhuoPeople.setText("收货人：" + user_address.name);
        orderdetailsTvPhone.setText(user_address.phone);
        orderdetailsTvShouhuoAddress.setText("收货地址：" + user_address._$0 + user_address._$1 + user_address._$2 + user_address._$3 + user_address.address);
    }

    /**
     * Uses only values[0], the reply bean, and posts it to mHandler with action as msg.what, so
     * the reply is handled on the handler's thread whatever thread the controller calls from.
     */
    @Override
    public void onModelChanged(int action, Object... values) {
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }

    /**
     * When CALL_PHONE is already granted, the confirm button calls phoneNumber at once. Otherwise
     * it either opens this app's settings page, when the system says a rationale should be shown,
     * or requests the permission; neither of those paths places a call from this tap. The dialog
     * is dismissed on every path.
     */
    public void showCallDialog(String msg) {
        CgpDialog.Builder builder = new CgpDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                //打电话过程中
                if (ContextCompat.checkSelfPermission(OrderDetailsActivity.this,
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(OrderDetailsActivity.this,
                            Manifest.permission.CALL_PHONE)) {
                        // Send the user to the app settings to grant the permission
                        Toast.makeText(OrderDetailsActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(OrderDetailsActivity.this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {
                    CallPhone(phoneNumber);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * ACTION_CALL dials without a confirmation screen and needs the CALL_PHONE permission checked
     * in showCallDialog; an empty phone yields the URI "tel:" with no number.
     */
    private void CallPhone(String phone) {
        // 直接拨打电话，需要 CALL_PHONE 权限
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Applies the navigation colours from MyApplication only when both colour strings are set, and
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse. Ico_chose
     * must then be non-null: "#FFF" picks btn_fanhui_selector and any other value picks the white
     * variant. View.setBackground needs API 16, which is why both this method and onCreate carry
     * the JELLY_BEAN annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void updataUi() {
        if ((MyApplication.Nav_bgcolor != null) && (MyApplication.Nav_colors != null)) {
            orderdetailsRlTitle.setBackgroundColor(Color.parseColor(MyApplication.Nav_bgcolor));
            orderdetailsIvTitile.setTextColor(Color.parseColor(MyApplication.Nav_colors));
            if (MyApplication.Ico_chose.equals("#FFF")) {
                orderdetailsIvReturn.setBackground(getResources().getDrawable(R.drawable.btn_fanhui_selector));
            } else {
                orderdetailsIvReturn.setBackground(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
            }
        }
    }
}
