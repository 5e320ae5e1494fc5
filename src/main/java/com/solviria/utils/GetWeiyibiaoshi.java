package com.solviria.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 获取设备唯一标识
 */
public class GetWeiyibiaoshi {
    private static String mToHex;

    /**
     * Needs the phone-state permission for getDeviceId. Returns the raw device id, not the
     * encrypted form.
     */
    public static String getWeiYiBiaoShi(Context context) {
        TelephonyManager TelephonyMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String szImei = null;
        // Without the phone-state permission (or from Android 10 on) getDeviceId throws: that and an
        // encryption failure are only logged; the id, or null, is still returned.
        try {
            szImei = TelephonyMgr.getDeviceId();
            mToHex = MyAesCode.bytesToHex(new MyAesCode().encrypt(szImei));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return szImei;
    }
}
