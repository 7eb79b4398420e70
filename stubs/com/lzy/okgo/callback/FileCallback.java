/*
 * Stand-in for OkGo 3.x's FileCallback (com.lzy.net:okgo, not served by any registry): saves the
 * reply body as destFileName (or the url's last path segment) in destFileDir, reporting the
 * progress on the main thread at each whole percent, and hands over the file.
 */
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String name = destFileName;
        // Only the url's last path segment names the file; the library first tries the reply's
        // Content-Disposition header.
        if (name == null || name.isEmpty()) {
            List<String> segments = response.request().url().pathSegments();
            name = segments.get(segments.size() - 1);
        }
        // A null destFileDir throws here, where the library would use its default download folder.
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, name);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long current = 0;
        int percent = -1;
        Handler main = new Handler(Looper.getMainLooper());
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                current += count;
                if (total > 0 && current * 100 / total != percent) {
                    percent = (int) (current * 100 / total);
                    final Progress progress = new Progress();
                    progress.currentSize = current;
                    progress.totalSize = total;
                    progress.fraction = (float) current / total;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadProgress(progress);
                        }
                    });
                }
            }
        } finally {
            out.close();
        }
        return file;
    }
}
