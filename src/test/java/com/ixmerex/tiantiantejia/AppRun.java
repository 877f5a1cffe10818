/*
 * Robolectric run that drives the real app start on the paused main looper. It starts the stub
 * back end, launches WelcomeActivity and advances the clock until its countdown shows. It then
 * polls for the Activity that WelcomeActivity started and builds TabbarActivity from that Intent.
 * run and runUntil advance virtual time while sleeping in real time, so background threads can
 * reply. show prints the visible text and the list and pager sizes through print, and writes one
 * PNG per screen.
 */
package com.ixmerex.tiantiantejia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rp.repai.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stub.server.StubServer;

/**
 * Starts the app as a phone would, under Robolectric (not part of the normal test run):
 * mvn -B -o test -Dtest=AppRun
 * The stub back end, the application from the manifest, the launcher WelcomeActivity, the clock
 * run through the splash, then the TabbarActivity it starts; prints what each screen shows and
 * saves target/screen-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

	@Test
	public void run() throws Exception {
		System.out.println("stub back end: " + StubServer.start());
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName());
		// targetSdk 22: the phone permission is granted at install
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		show(welcome, "WelcomeActivity (start)");
		// Waits in 1 s steps for either the countdown view or WelcomeActivity finishing, so the
		// run continues in both cases.
		runUntil(() -> welcome.findViewById(R.id.lldaojishi).getVisibility() == View.VISIBLE || welcome.isFinishing(), 1000);
		show(welcome, "WelcomeActivity (start picture)");
		Intent next = null;
		// Polls up to 20 times with 1 s of virtual time each; if nothing was started in that
		// window, next stays null and buildActivity receives a null Intent.
		for (int i = 0; i < 20 && next == null; i++) {
			run(1000);
			next = shadowOf(app).getNextStartedActivity();
		}
		System.out.println("WelcomeActivity started: " + next);

		final TabbarActivity home = Robolectric.buildActivity(TabbarActivity.class, next).setup().get();
		// Steps of 16 ms until both the list and the pager have adapters, or until the 10 s limit
		// passes.
		runUntil(() -> ((AdapterView<?>) home.findViewById(R.id.lv)).getAdapter() != null
				&& ((ViewPager) home.findViewById(R.id.vPager)).getAdapter() != null, 16);
		show(home, "TabbarActivity (boot ad)");
		runUntil(() -> home.findViewById(R.id.adb_rl).getVisibility() == View.GONE, 16);
		show(home, "TabbarActivity");
		home.findViewById(R.id.personal).performClick();
		run(500);
		show(home, "TabbarActivity (side menu)");
	}

	/** Moves the main clock on by step ms at a time (worker threads answer meanwhile) until cond holds or 10 s pass. */
	private static void runUntil(Callable<Boolean> cond, long step) throws Exception {
		// The 10 s limit is wall-clock time, not looper time, so the loop ends even if the
		// condition never holds.
		long end = System.currentTimeMillis() + 10000;
		while (!cond.call() && System.currentTimeMillis() < end) {
			run(step);
			// The real sleep lets worker threads post their results to the main looper between
			// steps.
			Thread.sleep(20);
		}
	}

	private static void run(long ms) {
		// idleFor moves the paused main looper's clock forward and runs every task that falls due
		// in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Shared counter for file names, so screenshots come out as screen-1.png, screen-2.png and so
	 * on, in call order.
	 */
	private static int shot = 0;

	private static void show(Activity a, String title) throws Exception {
		System.out.println("== " + title);
		View root = a.getWindow().getDecorView();
		print(root);
		// Uses the decor view's current size, so it must run after setup has laid the window out;
		// a zero size makes createBitmap throw.
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		// The relative path resolves against the working directory, which under Maven is the
		// module root, so files land in target.
		File f = new File("target/screen-" + (++shot) + ".png");
		FileOutputStream out = new FileOutputStream(f);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   picture: " + f.getPath());
	}

	private static void print(View v) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("   text: " + ((TextView) v).getText());
		} else if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			// ListView wraps its adapter when headers exist, and getCount then includes them;
			// subtracting getHeaderViewsCount removes the header rows from the count.
			int headers = v instanceof ListView ? ((ListView) v).getHeaderViewsCount() : 0;
			System.out.println("   list: " + (((AdapterView<?>) v).getAdapter().getCount() - headers) + " rows");
		} else if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
			System.out.println("   pager: " + ((ViewPager) v).getAdapter().getCount() + " pages");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
