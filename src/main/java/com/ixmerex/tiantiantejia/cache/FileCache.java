package com.ixmerex.tiantiantejia.cache;

import java.io.File;

import android.content.Context;

/**
 * 图片文件缓存：下载的图片存在应用缓存目录的 images 下，文件名取 url 的 hashCode。
 * 设置页的“清除缓存”调用 clear() 删掉这些文件。
 */
public class FileCache {
	private File cacheDir;

	public FileCache(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/** url 对应的缓存文件（可能还不存在） */
	public File getFile(String url) {
		return new File(cacheDir, String.valueOf(url.hashCode()));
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
