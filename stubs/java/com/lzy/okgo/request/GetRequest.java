// Stand-in for the OkGo 2.x HTTP library, written for this app on okhttp3 3.12:
// a GET request whose params go into the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest(Request.Builder builder, AbsCallback<?> callback) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        HttpUrl.Builder u = parsed.newBuilder();
        for (Map.Entry<String, String> p : stringParams.entrySet()) {
            u.addQueryParameter(p.getKey(), p.getValue());
        }
        return builder.url(u.build()).get().build();
    }
}
