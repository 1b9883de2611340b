/*
 * Downloads a URL on the shared OkHttp client to a file, delivering progress and the outcome to a
 * listener on OkHttp's callback thread. download builds the target path from a directory and the
 * URL's file name and passes it to download2. download2 writes into savePath plus .tmp and renames
 * it over the target only after the whole body is read. One lazily created instance is shared
 * through get.
 */
package com.norvomex.main.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * File download: download saves in a directory under the URL's file name, download2 to a given path.
 * Callbacks come on the download thread.
 */
public class DownloadUtil {

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    private static DownloadUtil instance;

    public static synchronized DownloadUtil get() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    public void download(String url, String saveDir, OnDownloadListener listener) {
        String dir = saveDir.endsWith("/") ? saveDir : saveDir + "/";
        download2(url, dir + Utils.resolveWebfileName(url), listener);
    }

    public void download2(String url, final String savePath, final OnDownloadListener listener) {
        Request request;
        try {
            // A malformed URL makes the builder throw; it is reported as a failure at once on the
            // caller's thread instead of escaping.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            listener.onDownloadFailed();
            return;
        }
        OkhttpRequest.getInstance().client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(savePath);
                File tmp = new File(savePath + ".tmp");
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Creates missing parent directories; a path with no parent makes
                    // getParentFile null, and that throw ends in the failure branch.
                    file.getParentFile().mkdirs();
                    long total = response.body().contentLength();
                    long sum = 0;
                    try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(tmp)) {
                        byte[] buf = new byte[4096];
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Progress is sent only when the length is known, since contentLength
                            // is -1 otherwise. The value is computed in long so sum*100 cannot
                            // overflow: 2048 of 8192 bytes gives 2048*100/8192 = 25.
                            if (total > 0) {
                                listener.onDownloading((int) (sum * 100 / total));
                            }
                        }
                    }
                    // The old file is removed first because renameTo can fail when the target
                    // exists.
                    if (file.exists()) {
                        file.delete();
                    }
                    if (!tmp.renameTo(file)) {
                        throw new IOException("rename failed");
                    }
                    listener.onDownloadSuccess();
                } catch (Exception e) {
                    // Any failure, including the rename, deletes the partial .tmp, so only a
                    // complete download ever reaches savePath.
                    tmp.delete();
                    listener.onDownloadFailed();
                } finally {
                    response.close();
                }
            }
        });
    }
}
