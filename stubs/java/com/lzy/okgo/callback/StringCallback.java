// Stand-in for the OkGo 2.x HTTP library, written for this app on okhttp3 3.12:
// a callback that receives the response body as a String.
package com.lzy.okgo.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(Response response) throws Exception {
        return response.body() == null ? "" : response.body().string();
    }
}
