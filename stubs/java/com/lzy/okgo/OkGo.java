// Stand-in for the OkGo 2.x HTTP library, written for this app on okhttp3 3.12:
// only the members the app calls (OkGo.get / OkGo.post).
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public final class OkGo {
    private OkGo() {
    }

    /** A GET request; its params go into the query string. */
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /** A POST request; form-encoded, or multipart when a file param is present. */
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
