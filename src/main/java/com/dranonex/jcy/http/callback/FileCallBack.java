/*
 * Streams a response body into destFileDir/destFileName on the calling thread, creating the
 * directory when absent and overwriting any existing file. After each read of up to 2048 bytes it
 * posts the fraction written so far to the main thread through OkHttpUtils.deliver, then returns
 * the finished File.
 */
package com.dranonex.jcy.http.callback;

import com.dranonex.jcy.http.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * 下载到 destFileDir/destFileName，边写边在主线程报告进度
 */
public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        // OkHttp reports -1 when the length is unknown, which the progress formula below treats as
        // complete.
        final long total = response.body().contentLength();
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        long sum = 0;
        byte[] buffer = new byte[2048];
        // try-with-resources closes both streams even when a read or write throws, and the
        // exception then propagates to the caller.
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            for (int len; (len = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
                sum += len;
                // With a known total of 10000 bytes, the first full read gives 2048 / 10000 =
                // 0.2048; with a total of 0 or -1 every report is 1.
                final float progress = total > 0 ? sum * 1.0f / total : 1f;
                // Each read posts its own Runnable with its own captured progress, so the main
                // thread gets one inProgress call per chunk.
                OkHttpUtils.getInstance().deliver(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress, total, id);
                    }
                });
            }
        }
        return file;
    }
}
