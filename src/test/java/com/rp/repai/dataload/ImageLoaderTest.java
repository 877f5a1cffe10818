/*
 * Runs ImageLoader against the picture routes of the stub back end. DisplayImage sets the
 * placeholder at once, fetches off the main thread, and later swaps in the bitmap, which a second
 * loader then finds cached; a failed fetch keeps the placeholder.
 */
package com.rp.repai.dataload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.ixmerex.tiantiantejia.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.server.BackendTestBase;
import stub.server.PictureRoutes;

public class ImageLoaderTest extends BackendTestBase {

	/** The placeholder shows while loading; the stub's picture replaces it and is then cached. */
	@Test
	public void showsPlaceholderThenServedPictureAndPlaceholderOnFailure() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageLoader loader = new ImageLoader(activity);
		final ImageView iv = new ImageView(activity);
		final ImageView missing = new ImageView(activity);

		// The nanoTime part makes the url new to every cache, so the first call must really fetch
		// it.
		String url = "http://img.shop.example/pic/" + System.nanoTime() + ".png";
		loader.DisplayImage(url, activity, iv, 0, R.drawable.stub, "0");
		assertEquals(R.drawable.stub, shadowOf(iv.getDrawable()).getCreatedFromResId());
		loader.DisplayImage("http://no-such-host.example/a.png", activity, missing, 0, R.drawable.stub, false);

		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(iv.getDrawable()).getCreatedFromResId() != R.drawable.stub;
			}
		});
		// A width of PictureRoutes.SIZE tells the served picture apart from the placeholder
		// resource.
		assertEquals(PictureRoutes.SIZE, ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth());

		// A second view with the same url gets the cached bitmap at once, from another loader too.
		ImageView again = new ImageView(activity);
		// No idling happens before the check, so the cache hit must set the bitmap synchronously.
		new ImageLoader(activity).DisplayImage(url, activity, again, 0);
		// Bitmap compares with Object.equals, so this asserts that both views hold the very same
		// bitmap object.
		assertEquals(((BitmapDrawable) iv.getDrawable()).getBitmap(), ((BitmapDrawable) again.getDrawable()).getBitmap());

		// The failed fetch (404) leaves the placeholder.
		Thread.sleep(300);
		// A failure changes nothing that could be waited on, so a fixed sleep and one idle let the
		// failed fetch finish before the check.
		shadowOf(Looper.getMainLooper()).idle();
		Drawable d = missing.getDrawable();
		assertNotNull(d);
		assertEquals(R.drawable.stub, shadowOf(d).getCreatedFromResId());
	}
}
