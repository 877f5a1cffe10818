package stub.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base for tests against the stub back end: starts StubServer (once per process) and points
 * HttpHelper at it before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
	protected String base;

	@Before
	public void startBackend() throws Exception {
		base = StubServer.start();
	}

	/**
	 * Runs the main looper until cond holds (worker threads post their results there), failing
	 * after 5 s.
	 */
	protected static void idleUntil(Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not met in 5 s");
			Thread.sleep(20);
		}
	}
}
