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
 * 同步下载宝宝名字的 mp3 到 SDPATH/dorronex/.xbllive/13/，在工作线程里调用。
 */
public class HttpDownLoader {

	private Call call;

	/** 返回保存的文件，失败为 null */
	public File downloadMp3(String url) {
		File dir = new File(AppConst.SDPATH + "/dorronex/.xbllive/13/");
		File file = new File(dir, Utils.resolveWebfileName(url));
		try {
			dir.mkdirs();
			call = OkhttpRequest.getInstance().client.newCall(new Request.Builder().url(url).build());
			try (Response response = call.execute()) {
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
