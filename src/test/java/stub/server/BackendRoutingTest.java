package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixmerex.tiantiantejia.util.HttpHelper;

import java.io.FileNotFoundException;

import org.junit.Test;

public class BackendRoutingTest extends BackendTestBase {

	@Test
	public void mapKeepsHostAndPathOnlyWhenSet() {
		String url = "http://m.shop.example/api/main/index?a=1&page=2";
		assertEquals(base + "/m.shop.example/api/main/index?a=1&page=2", HttpHelper.map(url));
		System.clearProperty(HttpHelper.BACKEND);
		assertEquals(url, HttpHelper.map(url));
	}

	@Test
	public void requestsReachTheirRoutesThroughHttpHelper() throws Exception {
		StubServer.get().on("m.shop.example/t/echo", new StubServer.Route() {
			@Override
			public Reply serve(Request req) {
				return Reply.json(req.method + " " + req.param("q") + " " + req.param("n"));
			}
		}).on("m.shop.example/t/cart/*", new StubServer.Route() {
			@Override
			public Reply serve(Request req) {
				return Reply.json(req.rest + "|" + req.pathParam("access_token"));
			}
		}).on("m.shop.example/t/data", new StubServer.Route() {
			@Override
			public Reply serve(Request req) {
				return Reply.json(StubServer.data("routing_test.json"));
			}
		});
		assertEquals("GET a b null", HttpHelper.get("http://m.shop.example/t/echo?q=a%20b"));
		assertEquals("POST 1 2", HttpHelper.post("https://m.shop.example/t/echo?q=1", "n=2"));
		assertEquals("view/access_token/tk&android=1|tk",
				HttpHelper.get("http://m.shop.example/t/cart/view/access_token/tk&android=1"));
		assertEquals("{\"ok\":1}", HttpHelper.get("http://m.shop.example/t/data").trim());
		try {
			HttpHelper.get("http://m.shop.example/t/none");
			fail("404 expected");
		} catch (FileNotFoundException expected) {
		}
	}
}
