/*
 * Jewellery try-on screen: it shows a live back-camera preview or a gallery picture and lays a
 * draggable goods image, chosen from a horizontal list, on top of it. ShiDaiController loads the
 * goods list and reports back through onModelChanged, which posts to mHandler so the adapter is
 * filled on the main thread. Tapping a list item downloads that item's try-on image on a worker
 * thread and adds it as a TouchImageView over the photo. The capture button alternates between
 * taking a picture and returning to the preview. Saving captures the whole window to a JPEG and
 * uploads it, and a successful reply swaps the save button for a share button. The camera opens in
 * onStart unless isOpenCamera was cleared before leaving for another screen, is released in
 * onStop, and is reopened in onActivityResult and after the permission reply.
 */
package com.solviria.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.solviria.R;
import com.solviria.adapter.ShiDaiAdapter;
import com.solviria.base.BaseActivity;
import com.solviria.bean.MessageEvent;
import com.solviria.bean.RResult;
import com.solviria.bean.RShiDai;
import com.solviria.bean.ShareUrl;
import com.solviria.bean.UserBean;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.ShiDaiController;
import com.solviria.db.UserDao;
import com.solviria.listener.IModelChangeListener;
import com.solviria.pop.CaidanPopwindow;
import com.solviria.utils.LogUtlis;
import com.solviria.utils.NetworkUtil;
import com.solviria.view.CgpDialog;
import com.solviria.view.HorizontalListView;
import com.solviria.view.TouchImageView;
import com.solviria.zhubaoshidai.CameraPreview;
import com.solviria.zhubaoshidai.CustomWidget;
import com.solviria.zhubaoshidai.DisplayUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 珠宝试戴：相机拍照或相册选图后叠加商品图片
 */
public class ZhuBaoShiDai extends BaseActivity implements
        IModelChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Public key constant; nothing in this class reads it.
     */
    public static final String FILE_PATH = "file_path";
    /**
     * 0.初始模式
     */
    public static final int MODE_NONE = 0;
    /**
     * Public key constant; nothing in this class reads it.
     */
    public static final String EXTRA_OUTPUT = "extra_output";
    /**
     * 数据适配层类
     */
    private ShiDaiController mShiDaiController;
    /**
     * 商品显示的pop
     */
    private CaidanPopwindow caidanPOP;
    /**
     * 相册图标
     */
    private ImageView mXiangce_iv;
    /**
     * 装有相册图标的布局
     */
    private LinearLayout mXiangce_ll;
    /**
     * 右上角分享按钮
     */
    private ImageView mShare_iv;
    /**
     * 装有popwindow的按钮的布局
     */
    private LinearLayout mCaidan_ll;
    /**
     * popwindow的按钮的图标
     */
    private ImageView mCaidan_iv;
    /**
     * 保存图片的按钮
     */
    private TextView mSave_tv;
    /**
     * Holds the parameters only while getCameraInstance configures a camera, and is set back to
     * null once they are applied.
     */
    private Camera.Parameters mParameters;
    /**
     * 用于分享图片的图片路径
     */
    private File mFile;
    /**
     * 分享图片的存放处
     */
    private File mFile1;
    /**
     * Set by openCamere and used by the picture callback to reach getFilesDir.
     */
    private ZhuBaoShiDai mContext;
    Context ctx;
    private GoogleApiClient mClient;
    /**
     * Request code for the gallery pick; onActivityResult treats only this code with RESULT_OK and
     * non-null data as a chosen picture.
     */
    private int RESULT_LOAD_IMAGE = 200;
    public int mode = MODE_NONE;
    /**
     * 默认后置摄像头
     */
    int cameraId = 0;
    private Camera mCamera;
    private CameraPreview mCameraPreview;
    /**
     * 拍照之后的所要展示的布局
     */
    FrameLayout flPaizhaoResults;
    /**
     * Shadowed by the local path in saveImage and never assigned here, so it stays null.
     */
    String path = null;
    /**
     * True while the live preview is showing. The capture button takes a picture when this is true
     * and returns to the preview when it is false.
     */
    private boolean isPaiZhao = true;
    private int onOroff = 0;
    private String mPicturePath;
    private Bitmap mBitmap2;
    /**
     * the main ImageView in the Activity
     */
    public ImageView mainImage;
    /**
     * 拍照 重拍按钮
     */
    private TextView mPaizhao_btn;
    private int index = 0;
    /**
     * 分享List
     */
    private List<ShareUrl> mShareUrls;
    /**
     * Makes the drag and rotate hint dialog appear only for the first overlay added during this
     * activity's life.
     */
    private boolean isOne = true;
    /**
     * 商品列表
     */
    private HorizontalListView shangpin_lv;
    private ShiDaiAdapter mShiDaiAdapter;
    /**
     * 判断是否进行的点击是分享
     */
    private boolean isShare = false;
    private ArrayList<RShiDai> mData;
    private List<ShareUrl> mUrls;
    /**
     * Set when a gallery picture is shown, so the next chongPai resets the display orientation as
     * well.
     */
    private boolean isTuPian = false;
    /**
     * 退出
     */
    private View backBtn;
    private Bitmap photo;
    /**
     * When false, the next onStart skips opening the camera and sets the flag back to true, so the
     * skip happens only once. It is cleared before leaving for the gallery or the goods page, and
     * while the permission request is pending.
     */
    boolean isOpenCamera = true;
    /**
     * 处理数据层返回的消息
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case IDiyMessage.ACTION_SHANGCHUAN_TOUXIANG:
                    // Upload reply: handleShare reads it and always dismisses the loading dialog.
                    RResult rResult = (RResult) msg.obj;
                    if (rResult != null) {
                        handleShare(rResult);
                    }
                    break;
                case IDiyMessage.ACTION_SHIDAI_RESULT:
                    // Replaces mData with the new list, so positions from later taps index into
                    // this list.
                    mData = (ArrayList<RShiDai>) msg.obj;
                    if (mData != null) {
                        handleShangPin(mData);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private long firstTime = 0;
    private RShiDai mRShiDai;

    /**
     * Exposes the main-thread handler that onModelChanged posts to.
     */
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: the controller must exist before any request is sent, and
        // initView must create the adapter before the single-goods branch fills it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shidai2);
        //初始化ShareSDK
        ShareSDK.initSDK(this);
        // Registered here and unregistered in onDestroy; onMessageEvent receives events only in
        // between.
        EventBus.getDefault().register(this);
        initController();
        // When the permission is already granted, isOpenCamera stays true and onStart opens the
        // camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            Log.i("TEST", "Granted");
        } else {
            // Setup goes on while the permission request is pending. onRequestPermissionsResult
            // opens the camera, so onStart skips it once.
            isOpenCamera = false;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
        initView();
        //获取跳转时携带的goods参数 为true时只试戴传入的这一件商品
        Intent intent = getIntent();
        mGoods = intent.getBooleanExtra("goods",false);
        // Coming from a goods page, the list holds only that goods item, built from the extras.
        // Goods id and sku are set at once so the collect and cart buttons work without a tap.
        if (mGoods){
            mGoods_id = intent.getStringExtra("goods_id");
            mGoods_skn = intent.getStringExtra("goods_skn");
            RShiDai rShiDai = new RShiDai();
            rShiDai.setTrythumb(intent.getStringExtra("trythumb"));
            rShiDai.setThumb(intent.getStringExtra("thumb"));
            rShiDai.setGoods_id(mGoods_id);
            rShiDai.sku_sn = mGoods_skn;
            ArrayList<RShiDai> data = new ArrayList<>();
            data.add(rShiDai);
            mData = data;
            mShiDaiAdapter.setData(data);
            mShiDaiAdapter.notifyDataSetChanged();
        }else {
            // Otherwise the list is requested with argument 0; the reply arrives as
            // ACTION_SHIDAI_RESULT through mHandler.
            mShiDaiController.sendAsyncMessage(IDiyMessage.ACTION_SHIDAI, 0);
        }
    }

    /**
     * @param v 唯一的点击事件
     *          区分根据不同的点击
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.share_iv:
                //分享
                LogUtlis.showLog("测试分享url " + mShareUrls.get(0).getUrl());
                showShare(mShareUrls.get(0).getUrl());
                break;
            case R.id.back_iv:
                //退出
                backBtn.setSelected(true);
                finish();
                break;
            case R.id.save_tv:
                //保存
                mLodingDailog.show();
                saveImage(v);
                break;
            case R.id.ll_shopcar:
                if (isLogin()){
                    // mGoods_id stays null until a goods item is tapped or passed in through the
                    // intent.
                    if (mGoods_id == null){
                        LogUtlis.showToast(ZhuBaoShiDai.this, "请选择一款产品！");
                    }else {
                        // With a single passed-in goods item, this screen was opened from that
                        // goods page, so it just closes and returns there.
                        if (mGoods){
                            finish();
                        }else {
                            // Request code 1: onActivityResult reopens the camera when the goods
                            // page returns, and onStart skips it once.
                            isOpenCamera = false;
                            intent = new Intent(ZhuBaoShiDai.this, CgpGoodsDetailsActivity.class);
                            intent.putExtra("goods_id", mGoods_id);
                            intent.putExtra("type", "3");
                            intent.putExtra("isshidai", true);
                            startActivityForResult(intent, 1);
                        }
                    }
                }else {
                    openLogin(ZhuBaoShiDai.this);
                }
                break;
            case R.id.ll_shoucang:
                if (isLogin()){
                    if (mGoods_id == null){
                        LogUtlis.showToast(ZhuBaoShiDai.this, "请选择一款产品！");
                    }else {
                        // Without an sku nothing happens, not even the local toggle.
                        if (mGoods_skn != null) {
                            // The local flag flips before the add or cancel request is sent.
                            mIsShoucan = mIsShoucan ? false : true;
                            setShouCangState();
                            // The add request carries goods id and sku; the cancel request carries
                            // the goods id in a one-element list.
                            if (mIsShoucan) {
                                mShiDaiController.loadAddShouCang("https://api-data.example/Collection/add?agent_id=139"+"&goods_id="+mGoods_id+"&sku_sn="+mGoods_skn+"&goods_type=3");
                            } else {
                                mShiDaiController.loadCancelShouCang("https://api-data.example/Collection/cancel?agent_id=139&goods_type=3", Collections.singletonList(mGoods_id));
                            }
                        }
                    }
                }else {
                    openLogin(ZhuBaoShiDai.this);
                }
                break;
            case R.id.paizhao_btn:
                //1s内只能重拍一次
                long secondTime = System.currentTimeMillis();
                // Taps that come within 1000 ms of the last accepted tap are ignored, and
                // firstTime is updated only on accepted taps. Example: accepted at 5000, a tap at
                // 5600 is dropped (600 ms), and a tap at 6100 is accepted (1100 ms).
                if (secondTime - firstTime > 1000) {
                    if (isPaiZhao) {
                        isPaiZhao = false;
                        onOroff = 1;
                        takePhone();
                    } else {
                        chongPai();
                    }
                    firstTime = secondTime;
                }

                break;
            case R.id.caidan_ll:
                //第一步，popwindow的初始化。
                mCaidan_iv.setSelected(true);
                upPopWindow();
                break;
            case R.id.xiangce_ll:
                //从相册选取图片
                mXiangce_iv.setSelected(true);
                // Returning from the gallery goes through onActivityResult, which opens the camera
                // itself, so onStart must skip it once.
                isOpenCamera = false ;
                chooseFromXiangce();
                break;
        }
    }

    /**
     * @param requestCode 跳转
     * @param resultCode
     * @param data        从相册选图后展示图片，其它情况重新打开摄像头
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtlis.showLog("测试拍照前"+isPaiZhao);
        // Every other result, including a cancelled gallery pick (code 200 without RESULT_OK),
        // falls through to the preview-restoring branches below.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA };
            BitmapFactory.Options options=new BitmapFactory.Options();
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // A file Uri has no provider to ask (no cursor): it is the picture's path itself.
            if (cursor == null) {
                mPicturePath = selectedImage.getPath();
            } else {
                // For a content Uri, the file path is read from the DATA column of the first row.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                mPicturePath = cursor.getString(columnIndex);
                cursor.close();
            }
            // 将字符串转换成Bitmap类型
            mBitmap2 = BitmapFactory.decodeFile(mPicturePath);
            // onStop released the camera and onStart skipped it: open it again for a retake.
            openCamere();
            // openCamere has just added a preview to this frame, so it is cleared before the
            // picture goes in. The open camera is kept for a later retake.
            flPaizhaoResults.removeAllViews();
            mainImage.setImageBitmap(mBitmap2);
            flPaizhaoResults.addView(mainImage);
            index = 1;
            // The state is set as if a picture had just been taken: the capture button now
            // retakes, save is shown and share is hidden.
            mIvShouzhi.setVisibility(View.GONE);
            isPaiZhao = false;
            onOroff = 1;
            mShare_iv.setVisibility(View.GONE);
            mSave_tv.setVisibility(View.VISIBLE);
            mXiangce_iv.setSelected(false);
            isTuPian = true;
            mPaizhao_btn.setText("重拍");
        }else if (requestCode == 1){
            openCamere();
            chongPai();
        }else if (requestCode == 10){
            mShiDaiController.getBean();
            openCamere();
            chongPai();
        }else {
            mXiangce_iv.setSelected(false);
            openCamere();
            chongPai();
        }
        LogUtlis.showLog("测试拍照后"+isPaiZhao);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request in onCreate. openCamere checks the permission again and
        // closes the activity if it was denied.
        if (requestCode == 1) {
            openCamere();
            chongPai();
        }
    }

    @Override
    protected void onStart() {
        LogUtlis.showLog("锁onStart");
        // openCamere already adds a preview; chongPai then clears the frame and adds a fresh one,
        // so only one preview remains.
        if (isOpenCamera){
            openCamere();
            chongPai();
        }else {
            isOpenCamera = true;
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The camera is released only when a preview was built, so the next onStart or
        // onActivityResult opens a new one.
        if (mCameraPreview != null) {
            releaseCamera();
        }
    }

    @Override
    protected void onDestroy() {
        //destroy the bitmap which not useful
        destoryImage();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 商品底部的戒指点击事件
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In single-goods mode the list is not changed and only the overlay is reloaded.
        if (!mGoods){
            mRShiDai = mData.get(position);
            mGoods_skn = mRShiDai.sku_sn;
            mGoods_id = mRShiDai.getGoods_id();
            // The collected state comes from the list item, which setmRShiDaiShouCang can change
            // later.
            mIsShoucan = mRShiDai.is_shoucang;
            setShouCangState();
            // Selection flags are rewritten only when a different item is tapped, so that exactly
            // one item is marked as selected.
            if (localposition != position) {
                for (int i = 0; i < mData.size(); i++) {
                    RShiDai rShiDai = mData.get(i);
                    if (i == position) {
                        rShiDai.is_selected = true;
                    } else {
                        rShiDai.is_selected = false;
                    }
                }
                mShiDaiAdapter.setData(mData);
                mShiDaiAdapter.notifyDataSetChanged();
            }
            // localposition is recorded before the download starts, so the check on the UI thread
            // below compares against the latest tap.
            localposition = position;
        }
        // Clears the old overlay before the download starts; each download's view replaces it
        // again, so at most one goods image sits on the photo.
        mflSurface.removeAllViews();
        final String trythumb = mData.get(position).getTrythumb();
        // The image download runs off the UI thread. The view is added only through runOnUiThread,
        // only for the last goods tapped, and a null bitmap leaves the surface empty.
        new Thread(new Runnable() {
            public void run() {
                final Bitmap bitmap = NetworkUtil.netPicToBmp(trythumb);
                if (bitmap != null) {
                    final TouchImageView touchImageView = new TouchImageView(ZhuBaoShiDai.this, bitmap);
                    // The constructor returns a non-null object, so this test always passes.
                    if (touchImageView != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A slower download for an earlier tap is dropped. Example: tap 2
                                // and then tap 5; if image 2 arrives last, position 2 != 5 and it
                                // is not shown.
                                if (mGoods || position == localposition) {
                                    mflSurface.removeAllViews();
                                    mTouchImageView = touchImageView;
                                    upDataUi(bitmap, mTouchImageView);
                                }
                            }
                        });
                    }
                }
            }
        }).start();

    }

    /**
     * The overlay currently on mflSurface; it is replaced on each accepted download.
     */
    private TouchImageView mTouchImageView;

    /**
     * 表示这件商品是否收藏过了
     */
    public boolean mIsShoucan;
    /**
     * -1 means no item has been tapped yet, so the first tap always rewrites the selection flags.
     */
    private int localposition = -1;
    /**
     * mGoods 为 true 时只试戴跳转传入的商品
     */
    private boolean mGoods;
    private String mGoods_id;
    private String mGoods_skn;

    /**
     * @param shoucang 设置当前商品是否收藏过
     */
    public void setmRShiDaiShouCang(boolean shoucang){
        if (mRShiDai != null){
            mRShiDai.is_shoucang = shoucang;
        }
    }
    /**
     * 一系列初始化
     */
    private void initController() {
        // The controller reports results back through this activity's onModelChanged.
        mShiDaiController = new ShiDaiController(this);
        mShiDaiController.setIModelChangeListener(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mUserDao = new UserDao(this);
        // Loads the most recent logged-in user from the local database when the views are set up.
        mBean = mUserDao.getRecentLoginUser();
        flPaizhaoResults = (FrameLayout) findViewById(R.id.fl_paizhao_results);
        mShare_iv = (ImageView) findViewById(R.id.share_iv);
        mShare_iv.setOnClickListener(this);
        mSave_tv = (TextView)findViewById(R.id.save_tv);
        mSave_tv.setOnClickListener(this);
        mainImage = (ImageView) findViewById(R.id.main_image);
        backBtn = findViewById(R.id.back_iv);
        backBtn.setOnClickListener(this);
        shangpin_lv = (HorizontalListView) findViewById(R.id.shangpin_lv);
        mShiDaiAdapter = new ShiDaiAdapter(this);
        shangpin_lv.setAdapter(mShiDaiAdapter);
        shangpin_lv.setOnItemClickListener(this);
        mXiangce_ll = (LinearLayout) findViewById(R.id.xiangce_ll);
        mXiangce_iv = (ImageView)findViewById(R.id.xiangce_iv);
        mXiangce_ll.setOnClickListener(this);
        mCaidan_ll = (LinearLayout) findViewById(R.id.caidan_ll);
        mCaidan_iv = (ImageView)findViewById(R.id.caidan_iv);
        mCaidan_ll.setOnClickListener(this);
        mPaizhao_btn = (TextView) findViewById(R.id.paizhao_btn);
        mPaizhao_btn.setOnClickListener(this);
        mflSurface = (FrameLayout)findViewById(R.id.fl_surface);
        mIvShouzhi = (ImageView) findViewById(R.id.iv_shouzhi);
        mLlShoucang = (LinearLayout) findViewById(R.id.ll_shoucang);
        mIvShoucang = (ImageView) findViewById(R.id.iv_shoucang);
        mLlShoucang.setOnClickListener(this);
        mLlShopcar = (LinearLayout) findViewById(R.id.ll_shopcar);
        mIvShopcar = (ImageView) findViewById(R.id.iv_shopcar);
        mLlShopcar.setOnClickListener(this);

    }
    /**
     * Picks the supported preview size whose height/width ratio is closest to the screen's x/y
     * ratio. Example: screen 1080x1920 gives 0.5625, and a 1920x1080 size gives 1080/1920 =
     * 0.5625, a difference of 0, so it wins. The starting difference of 100 lets any real size be
     * chosen first.
     */
    private Point getBestCameraResolution(Camera.Parameters parameters,
                                          Point screenResolution) {
        float mindiff = 100f;
        float x_d_y = (float) screenResolution.x / screenResolution.y;
        Camera.Size best = null;
        List<Camera.Size> supportedPreviewSizes = parameters
                .getSupportedPreviewSizes();
        for (Camera.Size size : supportedPreviewSizes) {
            float diff = Math.abs(((float) size.height / size.width) - x_d_y);
            if (diff < mindiff) {
                mindiff = diff;
                best = size;
            }
        }
        return new Point(best.width, best.height);
    }

    /**
     * setcontentview之后执行 打开摄像头
     */
    private void openCamere() {
        // mContext must be set before any picture is taken, because the picture callback uses it.
        this.mContext = this;
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                if (checkCameraHardware(ZhuBaoShiDai.this)) {
                    //取到相机的实例
                    mCamera = getCameraInstance(cameraId);
                    // Rotates the preview 90 degrees for the portrait screen.
                    mCamera.setDisplayOrientation(90);
                    // showCamera adds the preview to flPaizhaoResults; callers that want a clean
                    // frame clear it afterwards or call chongPai.
                    showCamera();
                }
            } else {
                finish();
                LogUtlis.showLog("打开摄像头失败，因为没有权限！");
                CustomWidget.cToastL(ZhuBaoShiDai.this, "打开摄像头失败，请在手机应用权限管理处打开权限。");
            }
        } catch (Exception e) {
            finish();
            LogUtlis.showLog("打开摄像头失败，因为报异常了！");
            Toast.makeText(ZhuBaoShiDai.this, "打开摄像头失败，请在手机应用权限管理处打开权限。", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * @param id 摄像头编号
     * @return 相机实例 有可能为null
     */
    public Camera getCameraInstance(int id) {
        Camera camera = null;
        int numberOfCameras = Camera.getNumberOfCameras();
        try {
            // With one camera, Camera.open() opens the default camera and cameraId is not used.
            if (numberOfCameras > 1) {
                camera = Camera.open(id);
            } else {
                camera = Camera.open();
            }
            // Two parameter objects are read: params is only queried for supported values, while
            // mParameters collects the settings that are applied below.
            mParameters = camera.getParameters();
            Camera.Parameters params = camera.getParameters();

            //参数对象可以支持多种聚焦
            if (params.getSupportedFocusModes().contains("auto")) {
                //which is auto focusing
                mParameters.setFocusMode("auto");
            }
            // 获得所有支持的照片的尺寸
            List<Camera.Size> pic = params.getSupportedPictureSizes();
            // 选出宽度最大的照片尺寸
            Camera.Size size = pic.get(0);
            // Keeps the widest supported picture size; with equal widths, the first one listed
            // stays.
            for (int i = 0; i < pic.size(); i++) {
                if (pic.get(i).width > size.width)
                    size = pic.get(i);
            }
            mParameters.setPictureSize(size.width, size.height);
            //竖屏摄影～～
            mParameters.set("orientation", "portrait");
            mParameters.set("rotation", 90);
            List<Camera.Size> preViewSizes = params
                    .getSupportedPreviewSizes();
            Camera.Size size2 = preViewSizes.get(0);
            // Starts from the first listed size and moves only to wider sizes whose width does not
            // exceed the screen height. Example: widths 640, 1920, 1280 with a 1600 px screen
            // height give 640, then 1920 is rejected and 1280 is chosen.
            for (int i = 0; i < preViewSizes.size(); i++) {
                if (preViewSizes.get(i).width > size2.width
                        && preViewSizes.get(i).width <= DisplayUtil
                        .getHeight(ZhuBaoShiDai.this)) {
                    //宽度不超过屏幕高度的最大预览尺寸
                    size2 = preViewSizes.get(i);
                }
            }

            mParameters.setPreviewSize(size2.width, size2.height);
            mParameters.setPictureFormat(ImageFormat.JPEG);
            // Effect setParameters
            camera.setParameters(mParameters);
            // Set params to null,for easy GC
            mParameters = null;
        } catch (RuntimeException ex) {
            //相机不存在或不允许使用相机
            ex.printStackTrace();
        }
        return camera;
    }

    /**
     * Empty callback: autofocus runs, but its result is ignored.
     */
    private Camera.AutoFocusCallback myAutofocusCallback = new Camera.AutoFocusCallback() {

        //自动聚焦
        @Override
        public void onAutoFocus(boolean success, Camera camera) {

        }
    };

    private void showCamera() {
        //构造CameraPreview 加载到flPaizhaoResults中
        mCameraPreview = new CameraPreview(this, mCamera);
        mCameraPreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch starts an autofocus. Returning false leaves the event unconsumed.
                mCamera.autoFocus(myAutofocusCallback);
                return false;
            }
        });
        flPaizhaoResults.addView(mCameraPreview);
    }

    /**
     * 数据层的回调交给mHandler处理
     * @param action
     * @param values
     */
    @Override
    public void onModelChanged(int action, final Object... values) {
        // Only the first value is forwarded, as msg.obj with action as msg.what; mHandler then
        // handles it on the main thread.
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }


    /**
     * @return 判断设备是否有相机
     */
    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * @param path 拍照之后 用于恢复
     */
    private void getPhone(String path) {
        flPaizhaoResults.removeAllViews();
        BitmapFactory.Options options = new BitmapFactory.Options();
        //如果文件巨大巨沉，可压缩数倍来显示
        options.inSampleSize = 2;
        Bitmap img = BitmapFactory.decodeFile(path, options);
        //展示
        mainImage.setImageBitmap(img);
        flPaizhaoResults.addView(mainImage);
    }

    /**
     * 释放相机
     */
    private void releaseCamera() {
        //如果相机不存在，也就不需要关了
        if (mCamera != null) {
            LogUtlis.showLog("释放相机");
            // The preview is stopped and the callback cleared before release; after release the
            // camera object must not be used, so the field is set to null.
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 回收photo位图
     */
    private void destoryImage() {
        // Recycles the bitmap and drops the reference, so a second call does nothing.
        if (photo != null) {
            photo.recycle();
            photo = null;
        }
    }

    /**
     * Builds an app-indexing VIEW action, marked completed, for a Thing named after this page.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("ZhuBaoShiDai Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    /**
     * 提示信息
     * @param title
     * @param message
     */
    public void tiShi(String title,String message) {
        // The dialog title is always the fixed text below; only message comes from the caller, and
        // the single button just dismisses.
        CgpDialog.Builder builder = new CgpDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(message);

        builder.setNegativeButton("知道了",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * @param url 分享链接
     */
    public void showShare(String url) {
        // Writes the app icon into the files directory if it is missing; the shared image itself
        // is mFile1.
        saveBitmap();
        OnekeyShare oks = new OnekeyShare();
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtlis.showLog("测试Shaer    onComplete");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtlis.showLog("测试Shaer    onError");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtlis.showLog("测试Shaer    onCancel");
            }
        });
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(getResources().getString(R.string.app_name));
        oks.setUrl(url);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText("珠宝试戴");
        // imagePath
        oks.setImagePath(mFile1.getPath());
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("我是测试评论文本");

        // 启动分享GUI
        oks.show(this);
        // The next chongPai sees this flag and resets the camera orientation.
        isShare = true;
    }

    /**
     * 关闭加载框
     */
    public void dismissLD(){
        // Safe to call when the dialog is already closed.
        if (mLodingDailog.isShowing())mLodingDailog.dismiss();
    }


    private ImageView mIvShouzhi;
    private int[] mLocation;

    /**
     * The popup is created once with fixed dp sizes, and each call shows it again above the menu
     * button.
     */
    private void upPopWindow() {
        //如果pop还没有初始化 先进行初始化
        if (caidanPOP == null) {
            caidanPOP = new CaidanPopwindow(this, new OnClickLintener(),
                    DisplayUtil.dip2px(ZhuBaoShiDai.this, 100f),
                    DisplayUtil.dip2px(ZhuBaoShiDai.this, 130f));
            mLocation = new int[2];
            caidanPOP.setBackgroundDrawable(new BitmapDrawable());
            caidanPOP.setOutsideTouchable(true);
            caidanPOP.setFocusable(true);
        }
        // The dismiss listener is set on every call, clearing the menu icon's selected state
        // however the popup closes.
        caidanPOP.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCaidan_iv.setSelected(false);
            }
        });
        int height = caidanPOP.getHeight();
        int width = caidanPOP.getWidth();
        caidanPOP.setFocusable(true);
        // Reuses the two-element array created with the popup for the screen position of the
        // button.
        mCaidan_ll.getLocationOnScreen(mLocation);
        //水平居中显示在mCaidan_ll上方
        caidanPOP.showAtLocation(mCaidan_ll, Gravity.NO_GRAVITY, mLocation[0] +
                mCaidan_ll.getWidth() / 2 - width / 2, mLocation[1] - height);
        caidanPOP.update();
    }
    /**
     * 将R下的png拷贝到应用目录
     */
    public void saveBitmap() {
        File filesDir = this.getFilesDir();
        File f = new File(filesDir.getPath(), "icon.png");
        // An existing file is kept as it is, so the icon is written only once per install.
        if (!f.exists()) {
            try {
                FileOutputStream out = new FileOutputStream(f);
                BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.qingshizhubao);
                Bitmap bm = drawable.getBitmap();
                bm.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the popup's three rows. Each one requests the goods list again with a different
     * argument and closes the popup; the new list arrives through mHandler.
     */
    private class OnClickLintener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.nvshi_ll:
                    mShiDaiController.sendAsyncMessage(IDiyMessage.ACTION_SHIDAI, 2);
                    caidanPOP.dismiss();
                    break;
                case R.id.nanshi_ll:
                    mShiDaiController.sendAsyncMessage(IDiyMessage.ACTION_SHIDAI, 1);
                    caidanPOP.dismiss();
                    break;
                case R.id.qinglv_ll:
                    mShiDaiController.sendAsyncMessage(IDiyMessage.ACTION_SHIDAI, 3);
                    caidanPOP.dismiss();
                    break;
            }

        }
    }
    private UserBean mBean;
    private UserDao mUserDao;

    /**
     * @param result 处理分享
     */
    public void handleShare(RResult result) {
        // Only ret 100 counts as success: it parses the share links and swaps save for share. The
        // loading dialog closes either way.
        if (result.getRet() == 100){
            mShareUrls = JSON.parseArray(result.getData(), ShareUrl.class);
            mSave_tv.setVisibility(View.GONE);
            mShare_iv.setVisibility(View.VISIBLE);
        }
        dismissLD();
    }

    /**
     * @param data 处理商品
     */
    private void handleShangPin(ArrayList<RShiDai> data) {
        // The list here is the same object the handler stored in mData, so item taps index into
        // what is shown.
        if (data != null){
            mShiDaiAdapter.setData(data);
            mShiDaiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @param bitmap  原始图片
     * @param touchImageView 显示商品图片的ImageView
     */
    private void upDataUi(Bitmap bitmap, TouchImageView touchImageView){
        if (isOne){
            tiShi("提示", "滑动屏幕可来回拖动戒指改变位置,食指和中指同时来回移动可360°旋转及放大缩小！");
            isOne = false;
        }
        LogUtlis.showLog("测试mainImage.getDrawable()"+mainImage.getDrawable());
        // A new overlay on a photo that is already shown brings back the save button and hides
        // share, so sharing needs a new save and upload.
        if (!isPaiZhao && mainImage.getDrawable() != null){
            mSave_tv.setVisibility(View.VISIBLE);
            mShare_iv.setVisibility(View.GONE);
        }
        // Callers clear mflSurface before adding, so only this overlay is on it.
        mflSurface.addView(touchImageView);

    }

    private FrameLayout mflSurface;

    /**
     * @param v 截取其根布局保存为图片 并上传用于分享
     */
    private void saveImage(View v) {
        // The whole root view is captured, on the UI thread, so the goods overlay and controls are
        // part of the saved image.
        View view = v.getRootView();
        // The drawing cache is built on the UI thread; the worker thread below only compresses the
        // bitmap and writes it out.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        //得到view渲染之后的bitmap
        final Bitmap bitmap = view.getDrawingCache();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 获取内置SD卡路径
                    String path = Environment.getExternalStorageState()
                            .equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment
                            .getExternalStorageDirectory().getAbsolutePath()
                            : "/mnt/sdcard";
                    // 图片文件路径
                    path += "/DCIM/Camera/";
                    LogUtlis.showLog("保存图片地址 "+ path);
                    // The name includes the time to the second, with spaces and colons, so two
                    // saves in the same second produce the same name.
                    String fileName = "qingshi"+getStringDate()+"zhubao.jpg";
                    // 保存文件
                    saveFile(bitmap,fileName,path);
                    mFile = new File(path+fileName);

                    mShiDaiController.okUploadBitmap("https://api-data.example/index/tryShare/?agent_id=139", mFile);

                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLD();
                            LogUtlis.showToast(ZhuBaoShiDai.this, "保存失败！");
                        }
                    });
                }
            }
        }).start();
    }



    /**
     * Creates missing folders and the file, then writes the bitmap as JPEG at quality 80.
     * IOException goes to the caller, and in that case mFile1 is not updated.
     */
    public void saveFile(Bitmap bm, String fileName, String path) throws IOException {
        File foder = new File(path);
        if (!foder.exists()) {
            foder.mkdirs();
        }
        File myCaptureFile = new File(path, fileName);
        if (!myCaptureFile.exists()) {
            myCaptureFile.createNewFile();
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        // mFile1 names the same file as myCaptureFile; showShare uses it as the image path.
        mFile1 = new File(foder, fileName);
        notice(mFile1);
    }

    /**
     * @param file 通知媒体库扫描该文件
     */
    public void notice(File file) {
        // Broadcasts a media scan request for the file so that gallery apps can list it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
    }

    /**
     * @return 获取时间
     */
    public static String getStringDate() {
        Date currentTime = new Date();
        // A new formatter on each call, using the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentTime);
    }
    private void chooseFromXiangce() {
        // The result returns to onActivityResult with RESULT_LOAD_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_LOAD_IMAGE);

    }

    /**
     * 拍照
     */
    private void takePhone(){
        // Requires an open camera; the preview is replaced by the picture only when mPicture runs.
        mIvShouzhi.setVisibility(View.GONE);
        mPaizhao_btn.setText("重拍");
        // Cancels any autofocus in progress before the shot.
        mCamera.cancelAutoFocus();
        //destory image
        destoryImage();
        // Only the JPEG callback is given; shutter and raw data are not requested.
        mCamera.takePicture(null, null, mPicture);
        // The save button appears right away, before the picture callback has replaced the
        // preview.
        mSave_tv.setVisibility(View.VISIBLE);

        index = 1;
    }

    /**
     * 拍照回调
     */
    private Camera.PictureCallback mPicture = new Camera.PictureCallback() {

        /**
         * @param data 照片的字节数组
         * @param camera
         */
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            new File(mContext.getFilesDir(), "camera.jpg");

            try {
                //读取Bitmap的配置信息
                BitmapFactory.Options options = new BitmapFactory.Options();

                if (data != null) {
                    //压缩不满足要求的照片
                    if (data.length / 1024 > 350 && data.length / 1024 < 450) {
                        options.inSampleSize = 3;
                    } else if (data.length / 1024 > 450) {
                        options.inSampleSize = 4;
                    }
                }
                // 创建可以被回收的位图
                options.inPurgeable = true;
                options.inInputShareable = true;
                //字节转图片
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

                mainImage.setImageBitmap(bitmap);
                flPaizhaoResults.removeAllViews();
                flPaizhaoResults.addView(mainImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 重拍
     */
    private void chongPai(){
        // After a share or a gallery picture, the orientation is set back to 90 degrees before the
        // preview is rebuilt. Both flags are cleared so this happens once per event.
        if (isShare){
            isShare = false;
            mCamera.setDisplayOrientation(90);
        }
        if (isTuPian){
            isTuPian = false;
            mCamera.setDisplayOrientation(90);
        }

        isPaiZhao = true;
        mIvShouzhi.setVisibility(View.VISIBLE);
        mSave_tv.setVisibility(View.GONE);
        mShare_iv.setVisibility(View.GONE);
        // Removes the old preview or picture before showCamera adds a new preview, so the frame
        // holds one view.
        flPaizhaoResults.removeAllViews();
        // The capture button's text is cleared in preview mode; takePhone and the gallery branch
        // set it to the retake label.
        mPaizhao_btn.setText("");
        showCamera();
    }

    private LinearLayout mLlShoucang;
    private ImageView mIvShoucang;
    private LinearLayout mLlShopcar;
    private ImageView mIvShopcar;

    /**
     * 设置收藏
     */
    public void setShouCangState() {
        // Chooses the icon from mIsShoucan alone; the server state is not read here.
        if (mIsShoucan) {
            mIvShoucang.setBackgroundDrawable(getResources().getDrawable(R.mipmap.shidai_shoucang_yes));
        } else {
            mIvShoucang.setBackgroundDrawable(getResources().getDrawable(R.drawable.shidai_shoucang_white));
        }
    }

    /**
     * Runs on the main thread. An event with isFinish closes this screen, and other events are
     * only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        LogUtlis.showLog("测试我拿到了event的数据" + this.getClass().getName());
        if (event.isFinish) {
            finish();
        }

    }
}
