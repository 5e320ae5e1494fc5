/*
 * Network helpers for one screen's avatar upload and for blocking image downloads. uploadFile()
 * posts through OkGo and always reports back to UserNameActivity's handler, substituting a failure
 * RResult when parsing or the request fails. netPicToBmp() runs a synchronous request on a lazily
 * built shared OkHttpClient and returns null instead of throwing.
 */
package com.solviria.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.solviria.activity.UserNameActivity;
import com.solviria.bean.RResult;
import com.solviria.cons.IDiyMessage;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络工具：上传头像、下载图片
 */
public class NetworkUtil {
    /**
     * Built on first use by client() and shared by every later download.
     */
    private static OkHttpClient sClient;

    /**
     * Uploads the avatar as the multipart field "userimage" and answers the screen's handler
     * with what=ACTION_SHANGCHUAN_TOUXIANG and the parsed RResult (a failed request answers an
     * RResult carrying the error message, so the screen still closes its loading dialog).
     */
    public static void uploadFile(File file, String url, final UserNameActivity activity) {
        OkGo.post(url)
                .params("userimage", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        RResult result;
                        try {
                            // A body that is not RResult JSON lands in the catch, so the screen
                            // gets the failure result instead.
                            result = JSON.parseObject(s, RResult.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result = null;
                        }
                        answer(activity, result != null ? result : failure());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        answer(activity, failure());
                    }
                });
    }

    /**
     * Downloads and decodes a picture; null when the url is empty or the download fails. Blocks:
     * call it off the main thread.
     */
    public static Bitmap netPicToBmp(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        Request request;
        try {
            // OkHttp rejects malformed or non-http(s) urls here with IllegalArgumentException.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            return null;
        }
        // try-with-resources closes the response, and with it the body stream, after decoding.
        try (Response response = client().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            InputStream in = body.byteStream();
            // BitmapFactory returns null when the bytes are not a decodable image.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * synchronized so concurrent first calls build only one client.
     */
    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    private static RResult failure() {
        RResult result = new RResult();
        // ret -1 marks the failure to the screen's handler.
        result.setRet(-1);
        result.setMsg("当前网络环境存在异常！");
        return result;
    }

    private static void answer(UserNameActivity activity, RResult result) {
        Handler handler = activity.getHandler();
        // With no handler the result is dropped and the screen hears nothing.
        if (handler != null) {
            handler.obtainMessage(IDiyMessage.ACTION_SHANGCHUAN_TOUXIANG, result).sendToTarget();
        }
    }
}
