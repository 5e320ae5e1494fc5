// Stand-in for the OkGo 2.x HTTP library, written for this app on okhttp3 3.12:
// the callback base. The app's overrides run on the main looper.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public abstract class AbsCallback<T> {

    /** The parsed result of a 2xx response. */
    public abstract void onSuccess(T t, Call call, Response response);

    /** A failed call, a non-2xx answer (response set), or a response that could not be read. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** After onSuccess (t set, e null) or onError (t null, e set). */
    public void onAfter(T t, Exception e) {
    }

    /** Upload progress of a multipart body; progress is 0..1, networkSpeed in bytes per second. */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /** Download progress of a response body; progress is 0..1, networkSpeed in bytes per second. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    // ---- plumbing used by the request classes (runs on OkHttp's threads) ----

    /** Reads the response into T, on OkHttp's thread. */
    public abstract T convertResponse(Response response) throws Exception;

    public void deliverSuccess(final T t, final Call call, final Response response) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onSuccess(t, call, response);
                onAfter(t, null);
            }
        });
    }

    public void deliverError(final Call call, final Response response, final Exception e) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onError(call, response, e);
                onAfter(null, e);
            }
        });
    }

    protected static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Tracks bytes moved and reports them to upProgress or downloadProgress at most every 100 ms. */
    protected class ProgressTracker {
        private final boolean upload;
        private final long total;
        private final long start = SystemClock.elapsedRealtime();
        private long current;
        private long lastReport;
        private long reported = -1;

        protected ProgressTracker(boolean upload, long total) {
            this.upload = upload;
            this.total = total;
        }

        protected void add(long bytes, boolean done) {
            current += bytes;
            long now = SystemClock.elapsedRealtime();
            if (done ? current == reported : now - lastReport < 100) {
                return;
            }
            lastReport = now;
            reported = current;
            final long cur = current;
            final float progress = total > 0 ? (float) cur / total : (done ? 1f : 0f);
            final long speed = cur * 1000 / Math.max(1, now - start);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (upload) {
                        upProgress(cur, total, progress, speed);
                    } else {
                        downloadProgress(cur, total, progress, speed);
                    }
                }
            });
        }
    }

    /** Wraps an upload body so that writing it reports upProgress. */
    public RequestBody countingBody(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final ProgressTracker tracker = new ProgressTracker(true, contentLength());
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        tracker.add(byteCount, false);
                    }
                });
                body.writeTo(counting);
                counting.flush();
                tracker.add(0, true);
            }
        };
    }
}
