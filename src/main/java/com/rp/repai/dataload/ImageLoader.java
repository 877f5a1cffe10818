/*
 * The public DisplayImage overloads all end in the five-argument one, which records the url wanted
 * for the view and queues work on a static pool shared by every instance. A job checks that the
 * view still wants that url before loading, and again on the main thread before showing, so a
 * recycled cell never gets a stale picture. Decoded bitmaps go into this instance's memory cache.
 */
package com.rp.repai.dataload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.ixmerex.tiantiantejia.cache.FileCache;
import com.ixmerex.tiantiantejia.cache.MemoryCache;
import com.ixmerex.tiantiantejia.util.HttpHelper;

/**
 * 加载图片的工具类，两个包共用：先查内存缓存，再查文件缓存，都没有就通过 HttpHelper 下载。
 * 加载中和加载失败时显示 stubId 指定的占位图（0 表示不换）。
 * size 大于 0 时按它缩小解码（宽高都不小于 size），0 表示原图。
 * 调用方常在字段初始化时 new 它，那时 Activity 还没有 Context，所以文件缓存用到时才建。
 */
public class ImageLoader {
	/**
	 * Static, so all loaders share these five threads. As daemon threads, they do not keep the VM
	 * alive.
	 */
	private static final ExecutorService executorService = Executors.newFixedThreadPool(5, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ImageLoader");
			t.setDaemon(true);
			return t;
		}
	});
	private MemoryCache memoryCache = new MemoryCache();
	private FileCache fileCache;
	private Context context;
	/** 每个 ImageView 最后要显示的 url；列表复用后，旧请求的结果不再显示到它上面 */
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	public ImageLoader(Context context) {
		this.context = context;
	}

	public void DisplayImage(String url, Context context, ImageView imageView, int stubId) {
		DisplayImage(url, context, imageView, 0, stubId);
	}

	/** flag 各调用方传 "0"/"1"，加载方式相同 */
	public void DisplayImage(String url, Context context, ImageView imageView, int size, int stubId, String flag) {
		DisplayImage(url, context, imageView, size, stubId);
	}

	/** flag 各调用方传 true/false，加载方式相同 */
	public void DisplayImage(String url, Context context, ImageView imageView, int size, int stubId, boolean flag) {
		DisplayImage(url, context, imageView, size, stubId);
	}

	public void DisplayImage(final String url, Context context, final ImageView imageView, final int size, final int stubId) {
		// A null url is stored as "", so a pending job for an earlier url sees the view as reused.
		imageViews.put(imageView, url == null ? "" : url);
		if (url == null || url.length() == 0) {
			showStub(imageView, stubId);
			return;
		}
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		showStub(imageView, stubId);
		// Built on the first real load, when either the stored context or the view's context is
		// available.
		if (fileCache == null) {
			fileCache = new FileCache(this.context != null ? this.context.getApplicationContext()
					: imageView.getContext().getApplicationContext());
		}
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				// Skips the download when the view has already been asked to show another url.
				if (imageViewReused(imageView, url)) {
					return;
				}
				final Bitmap bmp = getBitmap(url, size);
				if (bmp != null) {
					memoryCache.put(url, bmp);
				}
				// Views may only be changed on the main thread, so the result is posted there. A
				// failed load puts the stub back.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (imageViewReused(imageView, url)) {
							return;
						}
						if (bmp != null) {
							imageView.setImageBitmap(bmp);
						} else {
							showStub(imageView, stubId);
						}
					}
				});
			}
		});
	}

	private void showStub(ImageView imageView, int stubId) {
		if (stubId != 0) {
			imageView.setImageResource(stubId);
		}
	}

	private boolean imageViewReused(ImageView imageView, String url) {
		// True when the view's latest url differs: a cell bound to url A and then to url B makes
		// A's job return early.
		return !url.equals(imageViews.get(imageView));
	}

	/** 文件缓存里有就直接解码，没有就下载到文件缓存再解码；失败返回 null */
	private Bitmap getBitmap(String url, int size) {
		File f = fileCache.getFile(url);
		Bitmap b = decodeFile(f, size);
		if (b != null) {
			return b;
		}
		try {
			InputStream is = HttpHelper.open(url);
			OutputStream os = new FileOutputStream(f);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
			} finally {
				os.close();
				is.close();
			}
			b = decodeFile(f, size);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (b == null) {
			// Deleting on failure removes a partial or undecodable file, so the next call
			// downloads again instead of decoding it.
			f.delete();
		}
		return b;
	}

	private Bitmap decodeFile(File f, int size) {
		if (!f.exists() || f.length() == 0) {
			return null;
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		// This first pass reads only the image dimensions.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), o);
		int scale = 1;
		if (size > 0) {
			int width = o.outWidth, height = o.outHeight;
			// Halves while both halves stay at least size. For example, 800x600 with size 100
			// becomes 400x300, then 200x150, and stops because 75 < 100, giving a scale of 4.
			while (width / 2 >= size && height / 2 >= size) {
				width /= 2;
				height /= 2;
				scale *= 2;
			}
		}
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeFile(f.getPath(), o2);
	}
}
