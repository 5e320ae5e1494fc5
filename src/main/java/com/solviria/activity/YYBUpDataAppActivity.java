/*
 * Opens the app store page for this package in a WebView. When the page starts a download, it
 * fetches the APK with OkGo and hands it to the system installer. The WebViewClient shows the
 * shared loading dialog while pages load and follows only links containing one allowed host; other
 * links produce a toast. DownloadApp saves the file under an apk folder on external storage, named
 * after the package with an .apk suffix, and drives a horizontal progress dialog from
 * downloadProgress. It installs only if isSignedLikeThisApp finds the same package name and
 * signatures as the installed app; otherwise the file is deleted.
 */
package com.solviria.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.solviria.MyApplication;
import com.solviria.R;
import com.solviria.base.BaseActivity;
import com.solviria.utils.LogUtlis;

import java.io.File;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Response;

public class YYBUpDataAppActivity extends BaseActivity {


    @BindView(R.id.iv_yybupdataapp_fanhui)
    ImageView ivYybupdataappFanhui;
    @BindView(R.id.rl_yybupdataapp_tab)
    RelativeLayout rlYybupdataappTab;
    @BindView(R.id.web_yybupdataapp)
    WebView webYybupdataapp;
    @BindView(R.id.activity_yybup_data_app)
    LinearLayout activityYybupDataApp;
    @BindView(R.id.tv_yybupdataapp_title)
    TextView tvYybupdataappTitle;
    private ProgressDialog mDownloadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yybup_data_app);
        // Must run after setContentView, because it looks up the annotated views in the inflated
        // layout. The title and theme calls below use those fields.
        ButterKnife.bind(this);
        tvYybupdataappTitle.setText(getResources().getString(R.string.app_name));
        updataUi();
        initWeb();
    }

    private void initWeb() {
        webYybupdataapp.getSettings().setJavaScriptEnabled(true);
        webYybupdataapp.getSettings().setSupportZoom(true);
        webYybupdataapp.getSettings().setBuiltInZoomControls(true);
        // Wide viewport together with overview mode starts the page zoomed out to its full width.
        webYybupdataapp.getSettings().setUseWideViewPort(true);
        webYybupdataapp.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webYybupdataapp.getSettings().setLoadWithOverviewMode(true);
        webYybupdataapp.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtlis.showLog("测试应用宝下载url " + url);
                mLodingDailog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLodingDailog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The method returns true in every case, so the WebView never navigates by itself.
                // Allowed URLs are loaded explicitly and everything else stays on the current
                // page.
                if (url.contains("wxz.myapp.com")) {
                    view.loadUrl(url);
                } else {
                    LogUtlis.showToast(YYBUpDataAppActivity.this, "请点击普通下载！");
                }
                return true;
            }
        });
        // Downloads triggered by the page go to DownloadApp instead of leaving the app.
        webYybupdataapp.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                LogUtlis.showLog("测试应用宝我是下载里面的url " + url);
                DownloadApp(url);
            }
        });
        // The store page is chosen by this app's own package name.
        webYybupdataapp.loadUrl("https://a.app.qq.com/o/simple.jsp?pkgname=" + getPackageName());
    }

    private void updataUi() {
        // Theming needs both color strings. Without them, the layout's default colors remain.
        if (MyApplication.Nav_bgcolor != null && MyApplication.Nav_colors != null) {
            rlYybupdataappTab.setBackgroundColor(Color.parseColor(MyApplication.Nav_bgcolor));
            tvYybupdataappTitle.setTextColor(Color.parseColor(MyApplication.Nav_colors));
            if (MyApplication.Ico_chose.equals("#FFF")) {
                ivYybupdataappFanhui.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
            } else {
                ivYybupdataappFanhui.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
            }

        }
    }

    private void DownloadApp(String url) {
        // The loading dialog stays up until onAfter runs at the end of the request.
        mLodingDailog.show();
        String filesDir;
        // If external storage is not mounted, the fixed /mnt/sdcard path is used instead.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            filesDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else
            filesDir = "/mnt/sdcard";
        filesDir = filesDir + "/apk/";
        LogUtlis.showLog("测试filesDir " + filesDir);
        String packageName = this.getPackageName();
        // The request is tagged with this activity, which groups it under that tag in OkGo.
        OkGo.get(url)
                .tag(this)
                .execute(new FileCallback(filesDir, packageName + ".apk") {  //文件下载时，可以指定下载的文件目录和文件名
                    @Override
                    public void onSuccess(File file, Call call, Response response) {


                        // Dismissing fires the dismiss listener, which clears mDownloadDialog.
                        if (mDownloadDialog != null) {
                            mDownloadDialog.dismiss();
                        }

                        // Only an APK whose package and signatures match the installed app is
                        // offered for install.
                        if (isSignedLikeThisApp(file.getPath())) {
                            installApp(file.getPath());
                        } else {
                            file.delete();
                            LogUtlis.showToast(YYBUpDataAppActivity.this, "安装包校验失败！");
                        }
                        LogUtlis.showLog("测试file " + file.getPath());

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (mDownloadDialog != null) {
                            mDownloadDialog.dismiss();
                        }
                        LogUtlis.showToast(YYBUpDataAppActivity.this, "下载失败，请重试！");
                    }

                    @Override
                    public void onAfter(File file, Exception e) {
                        mLodingDailog.dismiss();
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {


                        // The dialog is created only on the first progress call, so its max comes
                        // from the first totalSize. For example, with totalSize 5,000,000 and
                        // currentSize 1,250,000, the bar sits at a quarter. The long values are
                        // cast to int.
                        YYBUpDataAppActivity.this.showProgressDialog((int) totalSize);
                        YYBUpDataAppActivity.this.mDownloadDialog.setProgress((int) currentSize);
                        LogUtlis.showLog("测试currentSize=" + currentSize + "totalSize=" + totalSize + "progress=" + progress + "networkSpeed=" + networkSpeed);
                    }
                });
    }

    private boolean isSignedLikeThisApp(String path) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            // Rejects a file the package manager cannot parse, a file with a different package
            // name, and a file with no signatures.
            if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same count and order of signatures, and Signature.equals
            // compares their bytes. An empty array is rejected by the length check.
            return archive.signatures.length > 0 && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If the installed package cannot be found, the file is treated as not matching.
            return false;
        }
    }

    private void installApp(String path) {
        // FLAG_ACTIVITY_NEW_TASK starts the installer as its own task. The file is passed as a
        // file Uri with the APK MIME type.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        startActivity(intent);

    }

    private void showProgressDialog(int max) {
        if (mDownloadDialog == null) {
            mDownloadDialog = new ProgressDialog(this);
            // An empty number format hides the current/max counts, leaving only the bar.
            mDownloadDialog.setProgressNumberFormat("");
            mDownloadDialog.setMax(max);
            mDownloadDialog.setTitle("提示");
            mDownloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDownloadDialog.setMessage("正在下载 ，请等待...");
            mDownloadDialog.setIndeterminate(false);
            // The dialog cannot be cancelled by the user; only the download callbacks dismiss it.
            mDownloadDialog.setCancelable(false);
            mDownloadDialog.setCanceledOnTouchOutside(false);
            mDownloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the field lets a later download build a fresh dialog with its own
                    // max.
                    mDownloadDialog = null;
                }
            });
            mDownloadDialog.show();
        }
    }


    @OnClick(R.id.iv_yybupdataapp_fanhui)
    public void onClick() {
        finish();
    }
}
