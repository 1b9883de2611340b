/*
 * Fetches a URL synchronously on the shared OkHttp client and writes the body to a file named from
 * the URL in a fixed directory, returning that file or null. The current Call is kept in a field
 * so that stop() can cancel it. Cancelling makes execute or the read throw, and the partial file
 * is then deleted.
 */
package com.norvomex.main.network;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.OkhttpRequest;
import com.norvomex.main.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a baby-name mp3 to SDPATH/dorronex/.xbllive/13/ through the app's client; call off the main thread.
 */
public class HttpDownLoader {

    private Call call;

    /** The saved file, or null */
    public File downloadMp3(String url) {
        File dir = new File(AppConst.SDPATH + "/dorronex/.xbllive/13/");
        File file = new File(dir, Utils.resolveWebfileName(url));
        try {
            dir.mkdirs();
            call = OkhttpRequest.getInstance().client.newCall(new Request.Builder().url(url).build());
            try (Response response = call.execute()) {
                // A non-2xx reply returns null before the file is opened, so no empty file is
                // created.
                if (!response.isSuccessful()) {
                    return null;
                }
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
            }
            return file;
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    public void stop() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
