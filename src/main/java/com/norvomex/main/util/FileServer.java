package com.norvomex.main.util;

import okhttp3.Request;
import okhttp3.Response;

public class FileServer {

    /** A network file's content, or null; call off the main thread */
    public static byte[] getServerFilebytes(String url) {
        try (Response response = OkhttpRequest.getInstance().client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? response.body().bytes() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
