// Stand-in for the OkGo 2.x HTTP library, written for this app on okhttp3 3.12:
// the request builder the app chains (tag, connTimeOut, params, execute).
package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** R is the concrete request type, so that chained calls keep it. */
public abstract class BaseRequest<R extends BaseRequest<R>> {
    /** One client for the whole app; OkHttp takes the proxy from ProxySelector.getDefault(). */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected final String url;
    protected final Map<String, String> stringParams = new LinkedHashMap<>();
    protected final Map<String, File> fileParams = new LinkedHashMap<>();
    private Object tag;
    private long connectTimeoutMs = -1;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** Connect timeout in milliseconds for this request. */
    public R connTimeOut(long millis) {
        this.connectTimeoutMs = millis;
        return self();
    }

    /** A later value for the same key replaces the earlier one; a null value is not sent. */
    public R params(String key, String value) {
        if (value == null) {
            stringParams.remove(key);
        } else {
            stringParams.put(key, value);
        }
        return self();
    }

    /** Builds the OkHttp request (method, URL, body); the callback may wrap the body for upload progress. */
    protected abstract Request buildRequest(Request.Builder builder, AbsCallback<?> callback);

    /** Sends the request on OkHttp's threads; the callback's methods run on the main looper. */
    public <T> void execute(final AbsCallback<T> callback) {
        final Call call;
        try {
            OkHttpClient client = CLIENT;
            if (connectTimeoutMs >= 0) {
                client = CLIENT.newBuilder().connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS).build();
            }
            call = client.newCall(buildRequest(new Request.Builder().tag(tag), callback));
        } catch (final RuntimeException e) { // e.g. a malformed URL
            callback.deliverError(null, null, e);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.deliverError(c, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    callback.deliverError(c, response, new IllegalStateException("HTTP " + response.code()));
                    return;
                }
                T result;
                try {
                    result = callback.convertResponse(response);
                } catch (Exception e) {
                    callback.deliverError(c, response, e);
                    return;
                } finally {
                    response.close();
                }
                callback.deliverSuccess(result, c, response);
            }
        });
    }
}
