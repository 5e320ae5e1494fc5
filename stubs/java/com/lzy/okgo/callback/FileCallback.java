// Stand-in for the OkGo 2.x HTTP library, written for this app on okhttp3 3.12:
// a callback that writes the response body to destDir/fileName and reports download progress.
package com.lzy.okgo.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destDir;
    private final String fileName;

    public FileCallback(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    @Override
    public File convertResponse(Response response) throws Exception {
        File dir = new File(destDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Unlike OkGo, which takes a name from the response when none is given, a null fileName is
        // kept, and this File constructor then throws NullPointerException.
        File file = new File(dir, fileName);
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty response");
        }
        ProgressTracker tracker = new ProgressTracker(false, body.contentLength());
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                tracker.add(n, false);
            }
        }
        tracker.add(0, true);
        return file;
    }
}
