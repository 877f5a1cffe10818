/*
 * Each start request gets its own thread, which runs download and then stops that request.
 */
package com.rp.repai.myservice;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.ixmerex.tiantiantejia.util.HttpHelper;
import com.ixmerex.tiantiantejia.util.StreamTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 后台下载服务: 下载"url"传来的文件, 存到应用的外部文件目录(没有时存缓存目录)
 */
public class DownloadApkService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// A null intent or a missing or empty url stops the request at once, without starting a
		// thread.
		final String url = intent == null ? null : intent.getStringExtra("url");
		if (url == null || url.length() == 0) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(url);
				// stopSelf(startId) stops the service only if this was the latest start, so a
				// newer download still running keeps it alive.
				stopSelf(startId);
			}
		}).start();
		// The service is not restarted if its process is killed.
		return START_NOT_STICKY;
	}

	/**
	 * 下载文件, 返回保存的文件, 失败返回null
	 */
	File download(String url) {
		File dir = getExternalFilesDir(null);
		if (dir == null) {
			dir = getCacheDir();
		}
		// For example, a path ending in "app-2.apk" followed by a query gives "app-2.apk", since
		// the query is not part of the path. A url with no path falls back to "download.apk".
		String name = Uri.parse(url).getLastPathSegment();
		File file = new File(dir, name == null || name.length() == 0 ? "download.apk" : name);
		try {
			InputStream in = HttpHelper.open(url);
			FileOutputStream out = new FileOutputStream(file);
			StreamTool.copyStream(in, out);
			out.close();
			in.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			// Removes the partly written file, so a failed download leaves nothing behind.
			file.delete();
			return null;
		}
	}
}
