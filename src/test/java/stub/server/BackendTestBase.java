/*
 * Gives Robolectric tests a running stub server and two helpers. login posts to the login path
 * through HttpHelper and keeps the token in AppFlag for later requests. idleUntil pumps the main
 * looper so that results posted by worker threads can arrive.
 */
package stub.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpHelper;
import com.rp.repai.LoginActivity;

import java.util.concurrent.Callable;

import org.json.JSONObject;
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

	/** Logs in on the stub and keeps the token in AppFlag. */
	protected static String login(String user, String pwd) throws Exception {
		// org.json's getString throws JSONException when the answer has no access_token, so a
		// failed login ends the test there.
		String token = new JSONObject(HttpHelper.post(LoginActivity.LOGIN_PATH, "username=" + user + "&password=" + pwd)).getString("access_token");
		AppFlag.setAccess_token(token);
		return token;
	}

	/**
	 * Runs the main looper until cond holds (worker threads post their results there), failing
	 * after 5 s.
	 */
	protected static void idleUntil(Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			// Idling comes before the first check, so results already posted are seen on the first
			// pass.
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call())
				return;
			// The deadline is checked after the condition, so a success on the last pass still
			// counts; the 20 ms sleep gives worker threads time between passes.
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not met in 5 s");
			Thread.sleep(20);
		}
	}
}
