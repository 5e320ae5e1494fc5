// Stand-in for the OkGo 2.x HTTP library, written for this app on okhttp3 3.12:
// a POST request, form-encoded, or multipart when a file param is present.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    public PostRequest(String url) {
        super(url);
    }

    /** A file part; its presence makes the body multipart. A null file is not sent. */
    public PostRequest params(String key, File file) {
        if (file == null) {
            fileParams.remove(key);
        } else {
            fileParams.put(key, file);
        }
        return this;
    }

    @Override
    protected Request buildRequest(Request.Builder builder, AbsCallback<?> callback) {
        RequestBody body;
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : stringParams.entrySet()) {
                form.add(p.getKey(), p.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> p : stringParams.entrySet()) {
                multi.addFormDataPart(p.getKey(), p.getValue());
            }
            for (Map.Entry<String, File> f : fileParams.entrySet()) {
                multi.addFormDataPart(f.getKey(), f.getValue().getName(),
                        RequestBody.create(OCTET_STREAM, f.getValue()));
            }
            body = callback.countingBody(multi.build());
        }
        return builder.url(url).post(body).build();
    }
}
