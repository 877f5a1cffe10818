package com.ixmerex.tiantiantejia.cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import android.graphics.Bitmap;

/**
 * 图片内存缓存：按 url 存放解码后的图片，超过上限时先丢弃最久未用的。
 * 缓存是整个进程共用的，所以 new MemoryCache().clear() 清空的是全部内存缓存。
 */
public class MemoryCache {
	/** 最近使用的在最后 */
	private static final Map<String, Bitmap> cache = new LinkedHashMap<String, Bitmap>(16, 0.75f, true);
	/** 已占用的字节数 */
	private static long size = 0;
	/** 上限：可用内存的四分之一 */
	private static final long limit = Runtime.getRuntime().maxMemory() / 4;

	public Bitmap get(String id) {
		synchronized (cache) {
			return cache.get(id);
		}
	}

	public void put(String id, Bitmap bitmap) {
		synchronized (cache) {
			Bitmap old = cache.put(id, bitmap);
			if (old != null) {
				size -= sizeOf(old);
			}
			size += sizeOf(bitmap);
			Iterator<Map.Entry<String, Bitmap>> it = cache.entrySet().iterator();
			while (size > limit && it.hasNext()) {
				size -= sizeOf(it.next().getValue());
				it.remove();
			}
		}
	}

	public void clear() {
		synchronized (cache) {
			cache.clear();
			size = 0;
		}
	}

	private static long sizeOf(Bitmap bitmap) {
		return bitmap == null ? 0 : (long) bitmap.getRowBytes() * bitmap.getHeight();
	}
}
