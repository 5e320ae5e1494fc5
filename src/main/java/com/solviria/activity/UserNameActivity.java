/*
 * Shows and edits the logged-in user's profile and replaces their avatar. LoginController does the
 * network work: onCreate asks it for the profile, and it answers through onModelChanged, which
 * posts to mHandler, which picks a handler by action code. Those handlers fill the fields or toast
 * a result. Save reads the trimmed field text and sends it back. A photo taken with the camera or
 * picked from the gallery is shrunk, written to touxiang.jpg under saveDir and uploaded. A
 * successful save or upload posts a MessageEvent with refreshTouXiang set on EventBus.
 */
package com.solviria.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.d.j;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.solviria.R;
import com.solviria.base.BaseActivity;
import com.solviria.bean.MessageEvent;
import com.solviria.bean.RResult;
import com.solviria.bean.RTopColor;
import com.solviria.bean.RUserInfo;
import com.solviria.bean.UserBean;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.LoginController;
import com.solviria.db.UserDao;
import com.solviria.listener.IModelChangeListener;
import com.solviria.pop.SelectPicPopupWindow;
import com.solviria.ui.riqixuanze.DatePicker;
import com.solviria.utils.LogUtlis;
import com.solviria.utils.NetworkUtil;
import com.solviria.view.CgpCircleImageTransformation;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UserNameActivity extends BaseActivity implements View.OnClickListener, IModelChangeListener{
	private SelectPicPopupWindow menuWindow;
	private CircleImageView mTouxiang;
	private ImageView mXingbie_iv,mChushengriqi_iv;
	private EditText mNicheng_et,mFarenmin_et,mGongsiming_et,mAddress_et,mPhone_et,mYouxiang_et;
	private TextView mChushengriqi_et,mXingbie_et;
	private LoginController mController;
	private String mNicheng,mXingbie,mShengri,mPhone,mYouxiang;
	private UserDao mUserDao;
	private UserBean mBean;
    private static final int SCALE = 1;
    // Avatar pictures are decoded down to no less than this width.
    private static final int AVATAR_WIDTH = 300;
    /**
     * Request codes that let onActivityResult tell a camera capture from a gallery pick.
     */
    private int CAMERA_RESULT = 100, RESULT_LOAD_IMAGE = 200;

    /**
     * Folder for the avatar file that both image paths write as touxiang.jpg. It is created when
     * the avatar popup opens.
     */
    private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/temp_image";
    private File mSavePath;
    private File mPhotoFile;
    private Bitmap photo;
    private String mPicturePath;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_username);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        initController();
        initView();

        // request the user's profile
        mController.sendAsyncMessage(IDiyMessage.ACTION_HUOQUUSERINFO);

    }

    /**
     * Registers this activity as the controller's listener before any message is sent, so the
     * profile reply in onCreate has somewhere to land.
     */
    private void initController(){

        mController = new LoginController(this);
        mController.setIModelChangeListener(this);
    }
    private void initView() {
        mUserDao = new UserDao(this);
        mBean = mUserDao.getRecentLoginUser();

        mChushengriqi_et = (TextView) findViewById(R.id.chushengriqi_et);
        mXingbie_et = (TextView) findViewById(R.id.xingbie_et);
        mPhone_et = (EditText) findViewById(R.id.phone_et);
        mYouxiang_et = (EditText) findViewById(R.id.youxiang_et);
        mNicheng_et = (EditText) findViewById(R.id.nicheng_et);
        mXingbie_iv = (ImageView) findViewById(R.id.xingbie_iv);
        mChushengriqi_iv = (ImageView) findViewById(R.id.chushengriqi_iv);

        RelativeLayout xingbiel_rl = (RelativeLayout) findViewById(R.id.xingbie_rl);
        RelativeLayout birthday_rl = (RelativeLayout) findViewById(R.id.birthday_rl);
        xingbiel_rl.setOnClickListener(this);
        birthday_rl.setOnClickListener(this);


        ImageView fanhui_iv = (ImageView) findViewById(R.id.fanhui_iv);
        mTouxiang = (CircleImageView) findViewById(R.id.touxiang_iv);
        Button baocun_btn = (Button) findViewById(R.id.baocun_btn);

        mTouxiang.setOnClickListener(this);
        fanhui_iv.setOnClickListener(this);
        baocun_btn.setOnClickListener(this);

        TextView textBack = (TextView) findViewById(R.id.top_title_tv);

        RelativeLayout back = (RelativeLayout) findViewById(R.id.top_back_rl);

        // The title bar takes colours from the main screen when it has them; only an exact "#FFF"
        // icon choice picks the plain back selector.
        RTopColor rTopColor = MainActivityFactory.main.topColor();
        if (rTopColor != null){
            back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            textBack.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            if (rTopColor.getIco_chose().equals("#FFF")){
                fanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector));
            }else{
                fanhui_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fanhui_selector_white));
            }
        }
    }

	@Override
	public void onClick(View view) {
		// Runs on every click so the save case below uses the current text; the other cases ignore
		// it.
		getUserInfoET();
		switch (view.getId()) {
		case R.id.fanhui_iv:
			finish();
			break;
		case R.id.baocun_btn:
            // An empty sex field also sends 1, since only the exact text "男" maps to 0.
            String xingbie = mXingbie_et.getText().toString().trim();
            // save the profile; sex is sent as 0 for "男", otherwise 1
            mController.sendAsyncMessage(IDiyMessage.ACTION_BAOCUNXINXI, mNicheng, !xingbie.equals("男")?1:0, mShengri, mPhone, mYouxiang);
			break;
		case R.id.touxiang_iv:
            menuWindow= new SelectPicPopupWindow(UserNameActivity.this, itemsOnClick);
            menuWindow.showAtLocation((View) findViewById(R.id.main),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The folder is made when the popup opens, before the camera or gallery path writes
            // into it.
            mSavePath = new File(saveDir);
            if (!mSavePath.exists()) {
                mSavePath.mkdirs();
            }
            break;
		case R.id.xingbie_rl:
			chooseXingBie();
			break;
		case R.id.birthday_rl:
            // Time.month counts from zero, so each use adds 1 for the picker; for January, month
            // is 0 and the picker gets 1. The range runs from 100 years ago to today, and today is
            // selected first.
            Time time = new Time("GMT+8");
            time.setToNow();
            final int year = time.year;
            final int month = time.month;
            final int day = time.monthDay;

            DatePicker picker = new DatePicker(this);
            picker.setRangeStart(year-100, month+1, day);
            picker.setRangeEnd(year, month+1, day);
            picker.setSelectedItem(year, month+1, day);
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    // Stored as year-month-day text; it reaches the server only when Save is
                    // pressed.
                    mChushengriqi_et.setText(year + "-" + month + "-" + day);

                }
            });
            picker.show();
			break;
		default:
			break;
		}
	}
	/**
	 * The dialog starts with "女" checked whatever the field shows. Picking sets the field only,
	 * and the value is sent on the next save.
	 */
	private void chooseXingBie(){
        final String[] sex = {"男","女"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择性别");
		builder.setSingleChoiceItems(sex, 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mXingbie_et.setText(sex[which].toString());
                dialog.dismiss();
            }
        });
		builder.show();
	}
	/**
	 * Built on the main thread as a field, so handleMessage can touch views. It casts msg.obj by
	 * action code and ignores null results.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case IDiyMessage.ACTION_BAOCUNXINXI_RESULT: // profile save result
				RResult rResult = (RResult) msg.obj;
				if (rResult != null) {
					handleUserInfoResult(rResult);
				}
				break;
			case IDiyMessage.ACTION_HUOQUUSERINFO_RESULT: // profile loaded
                ArrayList<RUserInfo> userInfo = (ArrayList<RUserInfo>) msg.obj;
                if (userInfo != null) {
                    handleHuoquUserInfo(userInfo);
                }
                break;
            case IDiyMessage.ACTION_SHANGCHUAN_TOUXIANG: // avatar upload result
                RResult uploadResult = (RResult) msg.obj;
                if (uploadResult != null) {
                    handleTouXiangResult(uploadResult);
                }
                break;
			default:
				break;
			}
		};
	};

	public Handler getHandler() {
		return mHandler;
	}
    /**
     * A ret of 100 means success and tells others to refresh the avatar. The loading dialog from
     * onActivityResult is closed either way.
     */
    private void handleTouXiangResult(RResult result) {
        if (result.getRet() == 100) {
            Toast.makeText(UserNameActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.refreshTouXiang = true;
            EventBus.getDefault().post(messageEvent);
        }else{
            Toast.makeText(UserNameActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
        if (mLodingDailog.isShowing()){
            mLodingDailog.dismiss();
        }
    }
    /**
     * Only the first record is used, and an empty list changes nothing. A sex other than 0 or 1
     * leaves the field as it was. Picasso skips its memory cache so a new avatar at the same URL
     * is fetched again.
     */
    private void handleHuoquUserInfo(ArrayList<RUserInfo> userInfo) {
		if (userInfo.size() != 0) {
			mNicheng_et.setText(userInfo.get(0).getRealname());
            if (userInfo.get(0).getSex() == 0){
                mXingbie_et.setText("男");
            }else if(userInfo.get(0).getSex() == 1){
                mXingbie_et.setText("女");
            }
			mChushengriqi_et.setText(userInfo.get(0).getBirthday());
			mPhone_et.setText(userInfo.get(0).getPhone());
			mYouxiang_et.setText(userInfo.get(0).getEmail());
            String touxiang = userInfo.get(0).getUserimage();
            Picasso.with(UserNameActivity.this)
                    .load(userInfo.get(0).getUserimage())
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .transform(new CgpCircleImageTransformation()).into(mTouxiang);
		}
    }

	/**
	 * Success posts the same avatar-refresh event as an upload does. The loading dialog is not
	 * touched here.
	 */
	private void handleUserInfoResult(RResult result) {
		if (result.getRet() == 100) {
			Toast.makeText(UserNameActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.refreshTouXiang = true;
            EventBus.getDefault().post(messageEvent);
		}else{
			Toast.makeText(UserNameActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Only values[0] goes on, as msg.obj under the action code, so each call needs at least one
	 * value.
	 */
	@Override
	public void onModelChanged(int action, Object... values) {
		mHandler.obtainMessage(action, values[0]).sendToTarget();
	}

	public void getUserInfoET() {
		mNicheng = mNicheng_et.getText().toString().trim();
		mXingbie = mXingbie_et.getText().toString().trim();
		mShengri = mChushengriqi_et.getText().toString().trim();
		mPhone = mPhone_et.getText().toString().trim();
		mYouxiang = mYouxiang_et.getText().toString().trim();
	}

    @Override
    protected void onDestroy() {
        destoryImage();
        super.onDestroy();
    }
    private void destoryImage(){
        if (photo != null) {
            photo.recycle();
            photo = null;
        }
    }

    /**
     * The popup closes first. The camera case deletes any old touxiang.jpg so that the exists()
     * check in onActivityResult only sees a new capture. The camera writes the full image to that
     * file through EXTRA_OUTPUT. Without mounted external storage, only a toast is shown.
     */
    private View.OnClickListener  itemsOnClick = new View.OnClickListener(){

        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:

                    destoryImage();
                    String status=Environment.getExternalStorageState();
                    if (status.equals(Environment.MEDIA_MOUNTED)){
                        mPhotoFile = new File(saveDir, "touxiang.jpg");
                        if(mPhotoFile.exists()){

                            mPhotoFile.delete();

                        }

                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
                        startActivityForResult(intent,CAMERA_RESULT);
                    }else{
                        Toast.makeText(getApplication(), "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btn_pick_photo:
                    Intent intent = new Intent(

                            Intent.ACTION_PICK,

                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(intent, RESULT_LOAD_IMAGE);

                    break;

                default:
                    break;
            }

        }

    };

    public void dismissLD(){
        if (mLodingDailog.isShowing()) {
            mLodingDailog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The EXIF angle is read before the file is written over below.
        if (requestCode == CAMERA_RESULT && resultCode == RESULT_OK){

            if (mPhotoFile != null && mPhotoFile.exists()){
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

                bitmapOptions.inSampleSize = 8;
                int degree = readPictureDegree(mPhotoFile.getAbsolutePath());


                // With inJustDecodeBounds, decodeFile only fills outWidth and outHeight, read at a
                // sample size of 8.
                bitmapOptions.inJustDecodeBounds = true;

                Bitmap bitmap = BitmapFactory.decodeFile(mPhotoFile.getPath(), bitmapOptions);

                bitmapOptions.inJustDecodeBounds = false;

                // The bounds were read at the sample size above: outWidth is a part of the width.
                int widthratio = bitmapOptions.outWidth * bitmapOptions.inSampleSize / AVATAR_WIDTH;


                // Example: a 4000 px wide photo reads as 500, and 500*8/300 gives 13. A 200 px
                // photo gives 25*8/300 = 0, so the size falls back to 1.
                if(widthratio>0)

                    bitmapOptions.inSampleSize = widthratio;

                else

                    bitmapOptions.inSampleSize = 1;

                bitmap = BitmapFactory.decodeFile(mPhotoFile.getPath(), bitmapOptions);


                // Opening the stream empties the captured file after it has been decoded. The
                // rotated bitmap is then written over it as PNG; PNG ignores the quality value.
                FileOutputStream fos=null;
                try {
                    fos = new FileOutputStream(mPhotoFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                bitmap =rotaingImageView(degree, bitmap);

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                // The preview shows before the upload. The dialog opened here is closed by
                // handleTouXiangResult.
                mTouxiang.setImageBitmap(bitmap);
                mLodingDailog.show();
                // uid and token come from the user saved at initView and go in as query
                // parameters.
                String url = "https://api-data.shop.example/User/userImageUplode/?agent_id=139&uid="+mBean.getUid()+"&token="+mBean.getToken();

                mController.okUploadBitmap(url, mPhotoFile);
                LogUtlis.showLog("测试上传头像的返回码"+ j.s);

            }
        }
        // The picked image's file path comes from the MediaStore DATA column, and moveToFirst
        // expects at least one row. Unlike the camera path, no EXIF rotation is applied.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            mPicturePath = cursor.getString(columnIndex);

            cursor.close();
            bitmapOptions.inJustDecodeBounds = true;

            Bitmap bitmap = BitmapFactory.decodeFile(mPicturePath, bitmapOptions);

            bitmapOptions.inJustDecodeBounds = false;

            // Bounds here are full size: 1200 px gives a sample of 4, and 250 px gives 0, which
            // falls back to 1.
            int widthratio = bitmapOptions.outWidth / AVATAR_WIDTH;


            if(widthratio>0)

                bitmapOptions.inSampleSize = widthratio;

            else

                bitmapOptions.inSampleSize = 1;

            bitmap = BitmapFactory.decodeFile(mPicturePath,bitmapOptions);

            mTouxiang.setImageBitmap(bitmap);

            // Any old touxiang.jpg is replaced with a JPEG at quality 70, and that file is what
            // gets uploaded.
            File f = new File(saveDir, "touxiang.jpg");

            if (f.exists()) {
                f.delete();
            }

            try {

                BufferedOutputStream bos = new BufferedOutputStream(

                        new FileOutputStream(f));

                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);

                bos.flush();

                bos.close();

            } catch (IOException e) {

                e.printStackTrace();
            }

            mLodingDailog.show();
            String url = "https://api-data.shop.example/User/userImageUplode/?agent_id=139&uid="+mBean.getUid()+"&token="+mBean.getToken();
            NetworkUtil.uploadFile(f, url, this);
        }
    }

    /**
     * Rotates the whole bitmap by angle with filtering and returns the new bitmap.
     */
    private static Bitmap rotaingImageView(int angle, Bitmap bitmap) {


        Matrix matrix = new Matrix();

        matrix.postRotate(angle);

        System.out.println("angle2=" + angle);


        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

    }


    /**
     * Only the 90, 180 and 270 EXIF orientations change the result. A missing tag, other
     * orientations, or a read error give 0.
     */
    private static int readPictureDegree(String path) {

        int degree  = 0;

        try {

            ExifInterface exifInterface = new ExifInterface(path);

            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:

                    degree =90;

                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:

                    degree = 180;

                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:

                    degree = 270;

                    break;

            }

        } catch (IOException e) {


            e.printStackTrace();

        }

        return degree;

    }

    /**
     * Scales width and height by separate factors, so the aspect ratio is not kept: 600×400 to
     * 300×300 uses 0.5 and 0.75.
     */
    public Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidht, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,true);
    }

}
