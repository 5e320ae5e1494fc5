/*
 * Lists entries that each show a name, the contacts field, an address joined from province, city
 * and district names, and a thumbnail. Tapping a row's icon opens a dialog asking whether to dial
 * that entry's phone. Confirming places the call directly when CALL_PHONE is granted; otherwise it
 * either opens the app's settings page or requests the permission. The adapter takes
 * MenDianYuYueActivity because the permission calls and the settings intent need an Activity.
 */
package com.solviria.adapter;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.solviria.R;
import com.solviria.activity.MenDianYuYueActivity;
import com.solviria.bean.RYuYue;
import com.solviria.utils.LogUtlis;
import com.solviria.view.CgpDialog;

import java.util.ArrayList;

public class YuYueAdapter extends BaseAdapter {
    private final MenDianYuYueActivity mContext;
    private ArrayList<RYuYue> mData;
    private ViewHolder mHolder = null;
    /**
     * Shared across rows: getView sets it to the row being bound and the click handler sets it to
     * the tapped row, so it is valid only right after one of those assignments.
     */
    private RYuYue mRYuYue;
    private int currentItem = -1;
    /**
     * Request code sent with the CALL_PHONE request; the result reaches the activity's
     * onRequestPermissionsResult, and nothing in this adapter places the call after a grant.
     */
    private final static int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    public YuYueAdapter(MenDianYuYueActivity context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yuyue_lv_item, null, false);
            mHolder = new ViewHolder();
            mHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            mHolder.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            mHolder.juli_tv = (TextView) convertView.findViewById(R.id.juli_tv);
            mHolder.image = (ImageView) convertView.findViewById(R.id.image);
            mHolder.lijiyuyue_iv = (ImageView) convertView.findViewById(R.id.lijiyuyue_iv);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        if (mData != null && mData.size() != 0) {
            LogUtlis.showLog("测试数组" + mData.size());
            mRYuYue = mData.get(position);
        }
        // Tagging after both branches gives a freshly inflated row its holder, so getTag returns
        // it when the row is recycled.
        convertView.setTag(mHolder);
        mHolder.lijiyuyue_iv.setTag(position);
        mHolder.lijiyuyue_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the tapped row at click time, because by then mRYuYue holds whichever
                // row was bound last.
                if (mData != null && mData.size() != 0) {
                    mRYuYue = mData.get(position);
                }
                String phone = mRYuYue.getPhone();
                playPhone(phone, position);
            }
        });
        mHolder.juli_tv.setText(mRYuYue.getContacts());
        mHolder.name_tv.setText(mRYuYue.getName());
        mHolder.address_tv.setText(mRYuYue.getProvince_name()
                + mRYuYue.getCity_name() + mRYuYue.getDistrict_name());
        // A null or empty thumbnail loads the placeholder, which also replaces the image left in a
        // recycled row.
        if (TextUtils.isEmpty(mData.get(position).getThumb())) {
            Picasso.with(mContext).load(R.mipmap.loading_iv).into(mHolder.image);
        } else {
            Picasso.with(mContext).load(mRYuYue.getThumb()).into(mHolder.image);
        }
        return convertView;
    }

    private void playPhone(String phone, final int position) {
        CgpDialog.Builder builder = new CgpDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("是否拨打" + phone);
        // The "确定" label is on the negative button and is the one that dials; "取消" on the positive
        // button only closes the dialog.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CallPhone(position);
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    private void CallPhone(int position) {

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            // True when the user denied the permission earlier without blocking further prompts;
            // the user is then sent to this app's settings page instead of being asked again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.CALL_PHONE)) {
                Toast.makeText(mContext, "请授权！", Toast.LENGTH_LONG).show();
                //跳转到应用设置界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                mContext.startActivity(intent);
            } else {
                // Reached on a first request or after the user blocked further prompts, in which
                // case the system returns a denial without showing a dialog.
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        } else {
            //有权限，直接拨打电话
            String phone = mData.get(position).getPhone();//电话号码
            // ACTION_CALL dials without showing the dialer, so it is reached only with CALL_PHONE
            // granted; the number is read again from the row at position.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            mContext.startActivity(intent);
        }
    }

    public void setData(ArrayList<RYuYue> data) {
        LogUtlis.showLog("测试我在给mdata赋值");
        mData = data;
    }

    public class ViewHolder {
        private TextView name_tv;
        private TextView address_tv;
        private TextView juli_tv;
        private ImageView image;
        private ImageView lijiyuyue_iv;
    }
}
