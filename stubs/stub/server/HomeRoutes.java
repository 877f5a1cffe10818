/*
 * Stand-in back end (see StubServer): the endpoints of the start-up and the deals home screen
 * (start pictures, ads, banners, activity flag, offer-wall switch, product lists, categories,
 * store page, search), served from data/home.json.
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeRoutes {
	/** The data file as loaded; tests may change it and call reset() afterwards. */
	public static JSONObject data;

	public static void reset() {
		try {
			data = new JSONObject(StubServer.data("home.json"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void register(StubServer s) {
		reset();
		// 启动图：按优先级从高到低
		s.on("m.shop.example/banner/open_api", new StubServer.Route() {
			public Reply serve(Request req) throws Exception {
				JSONArray a = data.getJSONArray("start_photos");
				JSONArray sorted = new JSONArray();
				boolean[] used = new boolean[a.length()];
				for (int n = 0; n < a.length(); n++) {
					int best = -1;
					for (int i = 0; i < a.length(); i++) {
						if (!used[i] && (best < 0 || a.getJSONObject(i).getInt("prioritynum") > a.getJSONObject(best).getInt("prioritynum")))
							best = i;
					}
					used[best] = true;
					sorted.put(a.getJSONObject(best));
				}
				return Reply.json(new JSONObject().put("data", sorted));
			}
		});
		// 开机广告：该app_id没有广告时data为null
		s.on("zhekou.shop-two.example/jkjby/view/partner/api/show.php", new StubServer.Route() {
			public Reply serve(Request req) throws Exception {
				Object ad = data.getJSONObject("boot_ads").opt(String.valueOf(req.param("app_id")));
				return Reply.json(new JSONObject().put("data", ad == null ? JSONObject.NULL : ad));
			}
		});
		// 轮播广告：cid为0时全部，否则该分类的
		s.on("cloud.shop-two.example/yunying/zhuanti.php", new StubServer.Route() {
			public Reply serve(Request req) throws Exception {
				int cid = req.intParam("cid", 0);
				JSONArray a = data.getJSONArray("banners"), out = new JSONArray();
				for (int i = 0; i < a.length(); i++) {
					if (cid == 0 || a.getJSONObject(i).getInt("cid") == cid)
						out.put(a.getJSONObject(i));
				}
				return Reply.json(new JSONObject().put("data", out));
			}
		});
		s.on("api.shop-one.example/sx/api/xjbd/xj_bannar/bannar_json.php", new StubServer.Route() {
			public Reply serve(Request req) throws Exception {
				return Reply.json(new JSONObject().put("data", data.getJSONArray("mi_banners")));
			}
		});
		s.on("api.shop-one.example/sx/api/h5gai/xj_html_huodong/huodong_flag.php", new StubServer.Route() {
			public Reply serve(Request req) throws Exception {
				return Reply.json(data.getJSONObject("huodong"));
			}
		});
		s.on("api.shop-one.example/sx/api/h5gai/xj_html_huodong/no_huodong.php", new StubServer.Route() {
			public Reply serve(Request req) throws Exception {
				return Reply.html("<html><head><title>活动</title></head><body>暂无活动</body></html>");
			}
		});
		s.on("api.shop-one.example/sx/api/jiekou/jifenqiang_switch/jifenqiang.php", new StubServer.Route() {
			public Reply serve(Request req) throws Exception {
				return Reply.json(new JSONObject().put("switch", data.getInt("jifenqiang")));
			}
		});
		// 分类商品：cid为0时是九块九(9.9元及以下)，其余按分类
		s.on("jkjby.shop-two.example/jkjby/view/list_api.php", new StubServer.Route() {
			public Reply serve(Request req) throws Exception {
				int cid = req.intParam("cid", 0);
				return products(req, cid == 0 ? -1 : cid, cid == 0 ? 9.9 : Double.MAX_VALUE);
			}
		});
		// 超值购：19.9元及以下，cid不为0时只要该分类
		s.on("zhekou.shop-two.example/jkjby/view/tmzk19_9_api.php", new StubServer.Route() {
			public Reply serve(Request req) throws Exception {
				int cid = req.intParam("cid", 0);
				return products(req, cid == 0 ? -1 : cid, 19.9);
			}
		});
		s.on("zhekou.shop-two.example/jkjby/view/aitaobao_menu_ipotile.php", new StubServer.Route() {
			public Reply serve(Request req) throws Exception {
				return Reply.json(new JSONObject().put("data", data.getJSONArray("categories")));
			}
		});
		s.on("api.shop-one.example/sx/api/tttj/chongzhi/chongzhi.php", new StubServer.Route() {
			public Reply serve(Request req) throws Exception {
				return Reply.html("<html><head><title>手机充值</title></head><body><h3>手机充值</h3>"
						+ "<a href=\"http://m.shop.example/item/chongzhi50\">充50元</a> "
						+ "<a href=\"http://m.shop.example/item/chongzhi100\">充100元</a></body></html>");
			}
		});
		// 搜索：标题含q的商品
		s.on("cloud.shop-two.example/searchtb/search.php", new StubServer.Route() {
			public Reply serve(Request req) throws Exception {
				String q = req.param("q") == null ? "" : req.param("q").trim();
				JSONArray a = data.getJSONArray("products");
				StringBuilder sb = new StringBuilder();
				int n = 0;
				for (int i = 0; i < a.length(); i++) {
					JSONObject p = a.getJSONObject(i);
					if (q.length() > 0 && p.getString("title").contains(q)) {
						sb.append("<li><a href=\"").append(p.getString("item_url")).append("\">").append(p.getString("title"))
								.append(" ¥").append(p.getString("now_price")).append("</a></li>");
						n++;
					}
				}
				return Reply.html("<html><head><title>搜索：" + q + "</title></head><body><p>找到" + n + "件商品</p><ul>"
						+ sb + "</ul></body></html>");
			}
		});
	}

	/** Products of category cid (-1: any) at or under maxPrice. */
	static Reply products(Request req, int cid, double maxPrice) throws Exception {
		JSONArray a = data.getJSONArray("products"), match = new JSONArray();
		for (int i = 0; i < a.length(); i++) {
			JSONObject p = a.getJSONObject(i);
			if ((cid < 0 || p.getInt("cid") == cid) && p.getDouble("now_price") <= maxPrice)
				match.put(p);
		}
		return Reply.json(new JSONObject().put("data", match));
	}
}
