package com.ixmerex.tiantiantejia.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import android.content.Context;

import com.ixmerex.tiantiantejia.util.StreamTool;

/**
 * 数据文件缓存：接口返回的json按url存在应用缓存目录的 data 下，
 * 没有网络时读取历史缓存浏览。设置页的“清除缓存”调用 clear()。
 */
public class FileDataCache {
	private File cacheDir;

	public FileDataCache(Context context) {
		cacheDir = new File(context.getCacheDir(), "data");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public void save(String url, String json) {
		try {
			FileOutputStream out = new FileOutputStream(new File(cacheDir, String.valueOf(url.hashCode())));
			out.write(json.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 没有缓存时返回null */
	public String read(String url) {
		File f = new File(cacheDir, String.valueOf(url.hashCode()));
		if (!f.exists()) {
			return null;
		}
		try {
			return StreamTool.inputStream2String(new FileInputStream(f));
		} catch (Exception e) {
			return null;
		}
	}

	public void clear() {
		File[] files = cacheDir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			f.delete();
		}
	}
}
