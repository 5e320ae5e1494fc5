/*
 * Hosts an upload page for the order id passed in the "id" extra and lets the page's file input be
 * filled from a camera app or an image picker. initWeb installs a WebChromeClient that stores the
 * WebView's file callback, in whichever of its two forms it arrives, and then calls take(). take()
 * sets imageUri to a new picture file and starts a chooser that combines camera apps with an image
 * picker. onActivityResult sends the picked or captured Uri to the stored callback and clears it,
 * so each file request is answered once. The page loads once in onCreate, and only when the last
 * logged-in user has both uid and token. Messages from page script through the "demo" bridge open
 * other screens, reopen this one or start a re-login.
 */
package com.solviria.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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
import com.solviria.utils.LogUtlis;
import com.solviria.utils.LoginAgainPrompt;
import com.solviria.utils.ShopPages;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 品证上传
 */
public class PinZhengActivity1 extends BaseActivity {
    private WebView mLuozuan_web;
    private ImageView mFanhui_iv;
    private TextView mMingcheng_tv;
    private String mId;
    private File mFile;
    private UserBean mBean;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Pending callback from one of the openFileChooser overloads; it is cleared after
     * onActivityResult answers it.
     */
    private ValueCallback<Uri> mUploadMessage;//适用于Android5.0以下
    /**
     * Pending callback from onShowFileChooser; it is set to null once onActivityResultAboveL has
     * answered it.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;//适用于android5.0以上
    /**
     * Request code that links the chooser result in onActivityResult back to take().
     */
    private static final int FILECHOOSER_RESULTCODE = 1;//选择文件或拍照

    /**
     * Camera output location that take() sets before it starts the chooser. It is sent to the page
     * when a successful result carries no usable Uri.
     */
    private Uri imageUri; //文件夹中的路径


    @Override
    @JavascriptInterface
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinzheng);
        // The WebView has to be found before initWeb configures it and installs the file-chooser
        // hooks.
        mLuozuan_web = (WebView) findViewById(R.id.luozuan_web);
        //得到上个界面传过来的订单Id
        mId = getIntent().getStringExtra("id");
        UserDao userDao = new UserDao(this);
        //得到最后一次登录对象
        mBean = userDao.getRecentLoginUser();
        initWeb();
        mLuozuan_web = (WebView) findViewById(R.id.luozuan_web);
        mMingcheng_tv = (TextView) findViewById(R.id.mingcheng_tv);
        mLuozuan_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtlis.showLog("测试页面开始加载url " + url);
                mLodingDailog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtlis.showLog("测试页面结束加载url " + url);
                mLodingDailog.dismiss();
                // Copies the page's own title into the header after each load.
                mMingcheng_tv.setText(view.getTitle());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from navigating by itself, and every followed
                // link goes to ShopPages.open.
                ShopPages.open(view, url);
                return true;
            }
        });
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
            //根据图标颜色选择返回按钮的背景
            if (rTopColor.getIco_chose().equals("#FFF")) {
                mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.btn_fanhui_selector));
            } else {
                mFanhui_iv.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.btn_fanhui_selector_white));
            }
        }
        // The load is the last step, after the client, header and file hooks are in place. It
        // happens only here, so resuming the screen does not reload the page.
        loadWeb();
    }

    private void loadWeb() {
        // If either uid or token is empty, nothing is loaded and the WebView stays blank. Both
        // values must be non-null because equals is called on them.
        if (!mBean.getUid().equals("") && !mBean.getToken().equals("")) {
            mLuozuan_web.loadUrl("https://api-view.shop.example/Userorder/paymentUpload/?agent_id=139" +
                    "&order_id=" + mId + "&uid=" + mBean.getUid() + "&token=" + mBean.getToken());
        }
    }

    private void initWeb() {
        // Makes this activity available to page script as demo so the page can reach demoTest.
        mLuozuan_web.addJavascriptInterface(this, "demo");
        mLuozuan_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mLuozuan_web.getSettings().setJavaScriptEnabled(true);
        mLuozuan_web.getSettings().setSupportZoom(true);   // 支持缩放
        mLuozuan_web.getSettings().setBuiltInZoomControls(true);  // 可使用控件缩放
        mLuozuan_web.getSettings().setUseWideViewPort(true);    // 适应分辨率
        mLuozuan_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mLuozuan_web.getSettings().setLoadWithOverviewMode(true);//缩放
        // Every file hook stores its callback and calls take(): onShowFileChooser stores the Uri[]
        // form, and the openFileChooser overloads store the single-Uri form.
        mLuozuan_web.setWebChromeClient(new WebChromeClient() {
            //For Android Above 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                take();
                // Returning true commits this activity to answering the callback.
                // onActivityResultAboveL answers it on every chooser result, with null when the
                // chooser is cancelled.
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;

                take();
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code only go to the base class.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // With no pending callback, there is no request to answer and the result is dropped.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            // result is null when the chooser was cancelled, when it returned no Intent, or when
            // the Intent has no data Uri.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // Only one callback is answered per result, and the array form is checked first.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                Log.e("result",""+result);
                if (result==null) {//拍照代码
                    // A cancelled capture (resultCode other than RESULT_OK) sends null. A
                    // successful one sends the imageUri that take() prepared.
                    mUploadMessage.onReceiveValue(resultCode == RESULT_OK ? imageUri : null); //5.0之前拍照，取消则为空
                    mUploadMessage = null;
                    Log.e("imageUri",""+imageUri);
                } else {//选择文件。
                    // The picked file's Uri goes back as is and the callback is cleared, so a
                    // later request can set it again.
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;

                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Guard for direct calls; from onActivityResult both conditions are already met.
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {

            // A RESULT_OK with no Intent is treated as a camera capture and answered with the file
            // that take() prepared.
            if (data == null) {
                // If there is not data, then we may have taken a photo
                results = new Uri[]{imageUri};

            } else {

                String dataString = data.getDataString();

                ClipData clipData = data.getClipData();

                // For a multi-item result, each ClipData item contributes one Uri, in order.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When a data string is present, it replaces any ClipData array with a single Uri,
                // so a result with both yields one file.
                if (dataString != null)

                    results = new Uri[]{Uri.parse(dataString)};

            }
        }
        // results is still null after RESULT_OK only when the Intent had neither ClipData nor a
        // data string; the branch below then falls back to imageUri.
        if (results != null) {

            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {

            // The photo just taken; nothing when the chooser was cancelled.
            results = resultCode == Activity.RESULT_OK ? new Uri[]{imageUri} : null;

            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;

        }
        return;
    }

    /**
     * 拍照或选择图片
     */
    private void take() {
        // Determine Uri of camera image to  save.
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        // The MyApp folder under the shared Pictures directory is created on the first request
        // that finds it missing.
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }

        // Each call picks a new name from the current time in milliseconds, IMG_<millis>.jpg, and
        // replaces mFile, so only the latest request's photo path is kept.
        mFile = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        // A file Uri that camera apps are told to write to and that the page receives after a
        // capture.
        imageUri = Uri.fromFile(mFile);

        List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);

        // Builds one explicit capture Intent for each app that handles ACTION_IMAGE_CAPTURE, each
        // with imageUri as EXTRA_OUTPUT. With no such app the list is empty and only the image
        // picker is offered.
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent i = new Intent(captureIntent);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            i.setPackage(packageName);
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(i);

        }

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
        // The picker is the chooser's main target, and the camera intents are added as extra
        // entries through EXTRA_INITIAL_INTENTS, so both appear in one dialog.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        // The choice comes back in onActivityResult under FILECHOOSER_RESULTCODE.
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    @JavascriptInterface
    public void demoTest(final String data) {
        // Bridge calls arrive off the UI thread, so onDemo is posted there before activities are
        // started or finished.
        runOnUiThread(new Runnable() { public void run() { onDemo(data); } });
    }

    private void onDemo(String data) {
        // The first comma-separated field picks the action and later fields carry its arguments.
        // For example, "23,7,2" opens ShopCarActivity with id "7" and type "2", and a "23" message
        // with fewer than three fields throws ArrayIndexOutOfBoundsException.
        String[] values = data.split(",");
        if (values[0].equals("6")) {
            finish();
        } else if (values[0].equals("23")) {
            Intent intent = new Intent(this, ShopCarActivity.class);
            intent.putExtra("id", values[1]);
            intent.putExtra("type", values[2]);
            startActivity(intent);
        } else if (values[0].equals("521")) {
            // A "521" message needs a second field, which becomes the id extra for FuKuanActivity.
            Intent intent = new Intent(this, FuKuanActivity.class);
            intent.putExtra("id", values[1]);
            startActivity(intent);
        } else if (values[0].equals("52")) {
            Intent intent = new Intent(PinZhengActivity1.this, DingDanActivity.class);
            startActivity(intent);
            finish();
        }else if (values[0].equals("5211")) {
            // Starts a new copy of this screen for the order id in the second field and finishes
            // the current one, so the new copy loads that order's page in its own onCreate.
            Intent intent = new Intent(PinZhengActivity1.this, PinZhengActivity1.class);
            intent.putExtra("id", values[1]);
            startActivity(intent);
            finish();
        } else if (data.equals("298")){
            loginAgain();
        }
    }

    private void loginAgain() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Re-saves the user's name and password with the last two arguments empty, on a
                // background thread. The prompt below is shown without waiting for it.
                mUserDao.saveUser(mBean.getName(),mBean.getPwd(),"","");
            }
        }).start();
        LoginAgainPrompt.loginAgain(this);
    }
}
