/*
 * Stand-in back end (see StubServer): what the web screen opens. The product page that
 * HttpUrl.pItem + id leads to (an HTML page titled with the product's title from data/home.json)
 * and the files that the web screen hands to the download service.
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebRoutes {

	public static void register(StubServer s) {
		// 商品详情页：按id找商品，标题为商品标题
		s.on("cloud.shop-two.example/goto/item.php", new StubServer.Route() {
			public Reply serve(Request req) throws Exception {
				JSONArray products = HomeRoutes.data.getJSONArray("products");
				for (int i = 0; i < products.length(); i++) {
					JSONObject p = products.getJSONObject(i);
					if (p.getString("num_iid").equals(req.param("id"))) {
						return Reply.html("<html><head><title>" + p.getString("title") + "</title></head><body>"
								+ "<p>￥" + p.getString("now_price") + "</p></body></html>");
					}
				}
				return Reply.notFound();
			}
		});
		// 下载的安装包（内容为占位）
		s.on("download.partner-one.example/download/*", new StubServer.Route() {
			public Reply serve(Request req) throws Exception {
				return new Reply(200, "application/vnd.android.package-archive", "apk:" + req.rest);
			}
		});
	}
}
