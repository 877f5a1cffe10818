/*
 * Stand-in back end (see StubServer): the repai home feed and the screens it opens. Feed pages
 * (paged, "is_end" says whether more follow), banner, category and tag lists, login with a token
 * (or the reason it failed), user info, cart totals and adding to the cart (of every product the
 * server serves), hot words, search. Data: data/feed.json.
 */
package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedRoutes {
	private static final String H = "m.shop.example/";
	private final JSONObject data;
	/** token -> user name */
	private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	/** user name -> (num_iid -> quantity) */
	private final Map<String, Map<String, Integer>> carts = new ConcurrentHashMap<String, Map<String, Integer>>();
	/** num_iid -> price, of every product served (OtherRoutes adds its own) */
	final Map<String, Double> prices = new ConcurrentHashMap<String, Double>();

	public FeedRoutes() {
		try {
			data = new JSONObject(StubServer.data("feed.json"));
			JSONArray all = data.getJSONArray("products");
			for (int i = 0; i < all.length(); i++) {
				prices.put(all.getJSONObject(i).getString("num_iid"), all.getJSONObject(i).getDouble("now_price"));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void register(StubServer s) {
		s.on(H + "api/main/index", new StubServer.Route() {
			public Reply serve(Request r) throws Exception {
				return Reply.json(page(r.param("cid"), r.intParam("page", 1), r.intParam("limit", 20)));
			}
		});
		s.on(H + "api/main/banner", new StubServer.Route() {
			public Reply serve(Request r) throws Exception {
				return Reply.json(new JSONObject().put("data", data.getJSONArray("banner")));
			}
		});
		s.on(H + "api/main/list", new StubServer.Route() {
			public Reply serve(Request r) throws Exception {
				return Reply.json(new JSONObject().put("data", products(r.param("cid"), null)));
			}
		});
		s.on(H + "api/search/hot", new StubServer.Route() {
			public Reply serve(Request r) throws Exception {
				return Reply.json(new JSONObject().put("data", data.getJSONArray("hot_words")));
			}
		});
		s.on(H + "api/search/list", new StubServer.Route() {
			public Reply serve(Request r) throws Exception {
				return Reply.json(new JSONObject().put("data", products(null, r.param("q"))));
			}
		});
		s.on(H + "shoppingList/items", new StubServer.Route() {
			public Reply serve(Request r) throws Exception {
				JSONObject tag = data.getJSONObject("tags").optJSONObject(String.valueOf(r.param("jid")));
				return tag == null ? Reply.notFound() : Reply.json(tag);
			}
		});
		s.on(H + "api/user/login", new StubServer.Route() {
			public Reply serve(Request r) throws Exception {
				JSONObject user = data.getJSONObject("users").optJSONObject(String.valueOf(r.param("username")));
				if (user == null) {
					return Reply.json(new JSONObject().put("status", 0).put("reason", "账号不存在"));
				}
				if (!user.getString("password").equals(r.param("password"))) {
					return Reply.json(new JSONObject().put("status", 0).put("reason", "密码错误"));
				}
				String token = UUID.randomUUID().toString().replace("-", "");
				sessions.put(token, r.param("username"));
				return Reply.json(new JSONObject().put("status", 1).put("access_token", token));
			}
		});
		s.on(H + "api/user/info", new StubServer.Route() {
			public Reply serve(Request r) throws Exception {
				String name = user(r.param("access_token"));
				if (name == null) {
					return Reply.json(new JSONObject().put("status", 0).put("reason", "请重新登录"));
				}
				JSONObject user = new JSONObject(data.getJSONObject("users").getJSONObject(name).toString());
				user.remove("password");
				user.remove("cart");
				return Reply.json(new JSONObject().put("status", 1).put("data", user));
			}
		});
		s.on(H + "bcart/view_cart_data/*", new StubServer.Route() {
			public Reply serve(Request r) throws Exception {
				return Reply.json(cart(r.pathParam("access_token"), null, 0));
			}
		});
		s.on(H + "bcart/add_cart/*", new StubServer.Route() {
			public Reply serve(Request r) throws Exception {
				return Reply.json(cart(r.pathParam("access_token"), r.pathParam("num_iid"), Integer.parseInt(r.pathParam("num"))));
			}
		});
	}

	/** The user name of a token that login gave; null for any other. */
	String user(String token) {
		return token == null ? null : sessions.get(token);
	}

	/** Products of a category ("0", "null" or none: all) or matching a query, in data order. */
	JSONArray products(String cid, String q) throws Exception {
		JSONArray all = data.getJSONArray("products"), out = new JSONArray();
		boolean anyCid = cid == null || "0".equals(cid) || "null".equals(cid);
		for (int i = 0; i < all.length(); i++) {
			JSONObject p = all.getJSONObject(i);
			if ((anyCid || cid.equals(p.getString("cid"))) && (q == null || p.getString("title").contains(q))) {
				out.put(p);
			}
		}
		return out;
	}

	/** One feed page with the head sections; the page size is the smaller of "limit" and the server's own. */
	JSONObject page(String cid, int page, int limit) throws Exception {
		JSONArray list = products(cid, null), slice = new JSONArray();
		int size = Math.min(limit, data.getInt("page_size")), from = (page - 1) * size;
		for (int i = from; i < Math.min(from + size, list.length()); i++) {
			slice.put(list.get(i));
		}
		JSONObject out = new JSONObject().put("is_end", from + size < list.length() ? "false" : "true")
				.put("hot_words", data.getJSONArray("hot_words").getString(0)).put("data", slice);
		for (String head : new String[] { "buttons", "zhuti", "pindao", "cate", "biqiang", "main_cate" }) {
			out.put(head, data.getJSONArray(head));
		}
		return out;
	}

	/** Cart totals of the token's user after adding num of num_iid (none when num_iid is null). */
	synchronized JSONObject cart(String token, String num_iid, int num) throws Exception {
		String name = user(token);
		if (name == null) {
			return new JSONObject().put("is_login", false).put("reason", "请先登录");
		}
		Map<String, Integer> cart = carts.get(name);
		if (cart == null) {
			cart = new LinkedHashMap<String, Integer>();
			JSONObject start = data.getJSONObject("users").getJSONObject(name).optJSONObject("cart");
			for (int i = 0; start != null && i < start.names().length(); i++) {
				cart.put(start.names().getString(i), start.getInt(start.names().getString(i)));
			}
			carts.put(name, cart);
		}
		if (num_iid != null) {
			cart.put(num_iid, (cart.containsKey(num_iid) ? cart.get(num_iid) : 0) + num);
		}
		int quantity = 0;
		double total = 0;
		for (Map.Entry<String, Integer> e : cart.entrySet()) {
			Double price = prices.get(e.getKey());
			if (price != null) {
				quantity += e.getValue();
				total += e.getValue() * price;
			}
		}
		return new JSONObject().put("is_login", true).put("selected_quantity", quantity).put("total_price", Math.round(total * 100) / 100.0);
	}
}
