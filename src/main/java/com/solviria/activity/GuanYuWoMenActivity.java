/*
 * Shows the app's name, installed version, server-reported version and logo, all read from the
 * shared bean in MyApplication, and colours the top bar from MainActivityFactory.main.topColor().
 * onCreate fills the views first, then compares the two version strings to set isUpData and show
 * or hide the new-version icon. Tapping the version row then reads that flag to choose between
 * opening the update screen and showing a dialog.
 */
package com.solviria.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.solviria.MyApplication;
import com.solviria.R;
import com.solviria.base.BaseActivity;
import com.solviria.bean.CgpPhoneNumberBean;
import com.solviria.bean.RTopColor;
import com.solviria.utils.ActivityUtils;
import com.solviria.view.CgpDialog;

public class GuanYuWoMenActivity extends BaseActivity {

    @BindView(R.id.top_back_rl)
    RelativeLayout topBackRl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_version_new)
    RelativeLayout rlVersionNew;
    @BindView(R.id.tv_version_new)
    TextView tvVersionNew;
    @BindView(R.id.iv_new_icon)
    ImageView ivNewIcon;
    @BindView(R.id.fanhui_iv)
    ImageView fanhuiIv;

    /**
     * Set only in onCreate. It stays false when either version string is null, so the version row
     * then falls back to the "already latest" dialog.
     */
    private boolean isUpData = false;

    @JavascriptInterface
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanyuwomen);
        ButterKnife.bind(this);

        initData();
        // The bean's data is assumed non-null whenever the bean itself is set.
        String newversion = MyApplication.mCgpPhoneNumberBean != null ? MyApplication.mCgpPhoneNumberBean.data.version : null;
        if (newversion != null && MyApplication.NowVersion != null) {
            // This is a substring test, not equality. For example, a server version "1.2.3" with
            // NowVersion "1.2" contains it, so it counts as up to date and the icon is hidden.
            if (newversion.contains(MyApplication.NowVersion)) {
                isUpData=false;
                ivNewIcon.setVisibility(View.INVISIBLE);
            } else {
                isUpData=true;
                ivNewIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initData() {
        CgpPhoneNumberBean phoneNumberBean = MyApplication.mCgpPhoneNumberBean;
        if (phoneNumberBean != null) {
            tvName.setText(phoneNumberBean.data.appname);
            String versionName = getAppInfo();
            // An empty version name leaves the layout's default text in place.
            if (!versionName.isEmpty()) {
                tvVersion.setText("V"+versionName);
            }

            String version = phoneNumberBean.data.version;
            if (version != null) {
                tvVersionNew.setText("V"+version);
            }

            // The placeholder shows while the logo loads, and the second image replaces it if the
            // load fails.
            Picasso.with(this)
                    .load(phoneNumberBean.data.logo)
                    .placeholder(R.mipmap.loading_iv)
                    .error(R.mipmap.luozuan_kongbai)
                    .into(ivLogo);
        }


        fanhuiIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuanYuWoMenActivity.this.finish();
            }
        });



        // A null topColor keeps the layout's own colours. Otherwise both colour strings must be in
        // a form Color.parseColor accepts, such as "#RRGGBB".
        RTopColor rTopColor= MainActivityFactory.main.topColor();
        if(rTopColor!=null){

            topBackRl.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));

            tvTitle.setTextColor(Color.parseColor(rTopColor.getNav_colors()));

            // Only the exact string "#FFF" picks the plain selector. Any other value gets the
            // white variant.
            if(rTopColor.getIco_chose().equals("#FFF")) {
                fanhuiIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
            }else{
                fanhuiIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));

            }
        }

    }


    @OnClick(R.id.rl_version_new)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_version_new:
                // isUpData was decided in onCreate, so this branch reflects the versions at the
                // time the screen opened.
                if(isUpData){
                    ActivityUtils.startActivity(this, YYBUpDataAppActivity.class, false);
                }else{
                    CgpDialog.Builder builder  = new CgpDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("当前版本已是最新版！");
                    builder.create().show();
                }
                break;
        }
    }
}
