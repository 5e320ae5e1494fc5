/*
 * Lets the user choose no invoice, a personal invoice or a company invoice with a title, and hands
 * the choice back to the caller as the "invoice" string extra. The extra is written into the
 * Intent that started this activity, and that same Intent is returned with result code 0. The
 * radio listener and the text watcher both overwrite the extra, so whichever fired last decides
 * what the caller receives. Back-press discards any choice and always reports no invoice.
 */
package com.solviria.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solviria.MyApplication;
import com.solviria.R;
import com.solviria.base.BaseActivity;

public class InvoiceInformationActivity extends BaseActivity {

    @BindView(R.id.goods_details_iv_return)
    ImageView goodsDetailsIvReturn;
    @BindView(R.id.invoice_information_tv_title)
    TextView invoiceInformationTvTitle;
    @BindView(R.id.invoice_information_rl_title)
    RelativeLayout invoiceInformationRlTitle;
    @BindView(R.id.activity_invoice_information)
    LinearLayout activityInvoiceInformation;
    @BindView(R.id.invoice_information_rb_no_invoice)
    RadioButton invoiceInformationRbNoInvoice;
    @BindView(R.id.invoice_information_rb_geren_invoice)
    RadioButton invoiceInformationRbGerenInvoice;
    @BindView(R.id.invoice_information_rb_gongsi_invoice)
    RadioButton invoiceInformationRbGongsiInvoice;
    @BindView(R.id.invoice_information_rg)
    RadioGroup invoiceInformationRg;
    @BindView(R.id.invoice_information_et_content)
    EditText invoiceInformationEtContent;
    @BindView(R.id.invoice_information_bt_ok)
    Button invoiceInformationBtOk;

    /**
     * The launching Intent, reused as the result Intent. Any extras it arrived with are passed
     * back along with "invoice".
     */
    private Intent mIntent;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_information);
        ButterKnife.bind(this);
        // updataUi runs before mIntent is assigned, which is fine because it only touches the
        // title views.
        updataUi();
        mIntent = getIntent();

        invoiceInformationEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit replaces the extra with the company-invoice text plus the current
                // title. For example, choosing company gives "选择公司发票", and then typing "ABC" gives
                // "选择公司发票，发票抬头为：ABC".
                mIntent.putExtra("invoice", "选择公司发票，发票抬头为：" + s);
            }
        });
        invoiceInformationRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Picking no or personal invoice hides the title field and overwrites any title
                // typed earlier. Picking company shows the field but drops an existing title until
                // the text changes again.
                switch (checkedId) {
                    case R.id.invoice_information_rb_no_invoice:
                        invoiceInformationEtContent.setVisibility(View.GONE);
                        mIntent.putExtra("invoice", "不选择发票");
                        break;
                    case R.id.invoice_information_rb_geren_invoice:
                        invoiceInformationEtContent.setVisibility(View.GONE);
                        mIntent.putExtra("invoice", "选择个人发票");

                        break;
                    case R.id.invoice_information_rb_gongsi_invoice:
                        mIntent.putExtra("invoice", "选择公司发票");

                        invoiceInformationEtContent.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @OnClick({R.id.goods_details_iv_return, R.id.invoice_information_bt_ok})
    public void onClick(View view) {
        // The result is set before the switch, so both the return icon and the OK button report
        // the current extra before finishing.
        setResult(0, mIntent);
        switch (view.getId()) {
            case R.id.goods_details_iv_return:
                finish();
                break;
            case R.id.invoice_information_bt_ok:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The prior choice is overridden here. super.onBackPressed is not called, and finish ends
        // the screen instead.
        mIntent.putExtra("invoice", "不选择发票");
        setResult(0, mIntent);
        Toast.makeText(this, "选择的是不开发票", Toast.LENGTH_SHORT).show();

        finish();
    }

    /**
     * Both colour strings must be set before anything is styled. setBackground needs API 16, hence
     * the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void updataUi() {
        if (MyApplication.Nav_bgcolor != null && MyApplication.Nav_colors != null) {
            invoiceInformationRlTitle.setBackgroundColor(Color.parseColor(MyApplication.Nav_bgcolor));
            invoiceInformationTvTitle.setTextColor(Color.parseColor(MyApplication.Nav_colors));

            // "#FFF" selects the plain selector, and any other value selects the white one.
            if (MyApplication.Ico_chose.equals("#FFF")) {
                goodsDetailsIvReturn.setBackground(getResources().getDrawable(R.drawable.btn_fanhui_selector));
            } else {
                goodsDetailsIvReturn.setBackground(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
            }
        }

    }
}
