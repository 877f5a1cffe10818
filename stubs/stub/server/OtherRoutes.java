/*
 * Stand-in back end (see StubServer): the other repai screens. Scenes and tags (changjing) and
 * their products, the rexun categories and list, the find sections with per-user likes, the
 * customer-service tabs and answers, feedback, the user's collections and footprints, a tag's
 * page (fenlei information) with its like toggle. Users are the sessions that login made (FeedRoutes).
 * Data: data/other.json.
 */
package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OtherRoutes {
	private static final String H = "m.shop.example/";
	private static final String CS = "service.example/newuser/";
	private final JSONObject data;
	private final FeedRoutes feed;
	private final Map<String, JSONObject> products = new ConcurrentHashMap<String, JSONObject>();
	/** like key ("find:ipkey" or "tag:id") -> users that like it */
	private final Map<String, Set<String>> likes = new ConcurrentHashMap<String, Set<String>>();
	/** feedback texts received, in order */
	final List<String> feedback = new ArrayList<String>();

	private OtherRoutes(FeedRoutes feed) throws Exception {
		this.feed = feed;
		data = new JSONObject(StubServer.data("other.json"));
		JSONArray all = data.getJSONArray("products");
		for (int i = 0; i < all.length(); i++) {
			products.put(all.getJSONObject(i).getString("num_iid"), all.getJSONObject(i));
			feed.prices.put(all.getJSONObject(i).getString("num_iid"), all.getJSONObject(i).getDouble("now_price"));
		}
	}

	public static void register(StubServer s, FeedRoutes feed) {
		try {
			new OtherRoutes(feed).routes(s);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void routes(StubServer s) {
		s.on(H + "api/changjing/index", new StubServer.Route() {
			public Reply serve(Request r) throws Exception {
				return Reply.json(data.getJSONObject("changjing"));
			}
		});
		s.on(H + "api/rexun/index", new StubServer.Route() {
			public Reply serve(Request r) throws Exception {
				return Reply.json(data.getJSONObject("rexun"));
			}
		});
		s.on(H + "api/scene/items", new StubServer.Route() {
			public Reply serve(Request r) throws Exception {
				// 场景（sid）或标签（lid）下的商品
				JSONObject scenes = data.getJSONObject("scene_items");
				String kind = r.param("sid") != null ? "sid" : "lid";
				JSONArray ids = scenes.getJSONObject(kind).optJSONArray(String.valueOf(r.param(kind)));
				return Reply.json(new JSONObject().put("data", ids == null ? new JSONArray() : items(ids)));
			}
		});
		s.on("deals.shop.example/jkjby/view/rp_b2c_list_find.php", new StubServer.Route() {
			public Reply serve(Request r) throws Exception {
				return Reply.json(find(feed.user(r.param("access_token"))));
			}
		});
		s.on(H + "act/act_find_times/*", new StubServer.Route() {
			public Reply serve(Request r) throws Exception {
				return Reply.json(like("find:" + r.pathParam("ipkey"), feed.user(r.pathParam("access_token"))));
			}
		});
		s.on(CS + "servercenter/", new StubServer.Route() {
			public Reply serve(Request r) throws Exception {
				JSONArray titles = new JSONArray();
				JSONArray t = data.getJSONObject("cs").getJSONArray("titles");
				for (int i = 0; i < t.length(); i++)
					titles.put(new JSONObject().put("title", t.getJSONObject(i).getString("title"))
							.put("url", "http://" + CS + "serverlist/type/" + t.getJSONObject(i).getString("type")));
				return Reply.json(new JSONObject().put("titles", titles)
						.put("list", questions(t.getJSONObject(0).getString("type"))));
			}
		});
		s.on(CS + "serverlist/*", new StubServer.Route() {
			public Reply serve(Request r) throws Exception {
				return Reply.json(new JSONObject().put("list", questions(r.pathParam("type"))));
			}
		});
		s.on(CS + "feedback/", new StubServer.Route() {
			public Reply serve(Request r) throws Exception {
				String content = r.param("content");
				if (content == null || content.trim().length() == 0)
					return Reply.json(new JSONObject().put("status", "0").put("reason", "反馈内容不能为空"));
				synchronized (feedback) {
					feedback.add(content.trim());
				}
				return Reply.json(new JSONObject().put("status", "1").put("reason", "感谢您的反馈"));
			}
		});
		s.on(H + "api/user/collect", new StubServer.Route() {
			public Reply serve(Request r) throws Exception {
				String user = feed.user(r.param("access_token"));
				if (user == null)
					return Reply.json(new JSONObject().put("status", "0").put("reason", "请先登录"));
				JSONArray ids = data.getJSONObject("collect").optJSONArray(user);
				return Reply.json(new JSONObject().put("status", "1").put("list", items(ids == null ? new JSONArray() : ids)));
			}
		});
		s.on(H + "api/user/zuji", new StubServer.Route() {
			public Reply serve(Request r) throws Exception {
				// 足迹按设备（app_oid）记录，未登录也有
				JSONObject zuji = data.getJSONObject("zuji");
				JSONArray list = items(zuji.getJSONArray("list"));
				for (int i = 0; i < list.length(); i++)
					list.getJSONObject(i).put("category_b", zuji.getString("category_b"));
				return Reply.json(new JSONObject().put("status", "1").put("list", list));
			}
		});
		s.on(H + "shoppingList/data/*", new StubServer.Route() {
			public Reply serve(Request r) throws Exception {
				return Reply.json(tag(r.pathParam("tagId"), feed.user(r.pathParam("access_token"))));
			}
		});
		s.on(H + "shoppingList/like/*", new StubServer.Route() {
			public Reply serve(Request r) throws Exception {
				if (!data.getJSONObject("tags").has(String.valueOf(r.pathParam("tagId"))))
					return Reply.json(new JSONObject().put("status", "0").put("reason", "清单不存在"));
				return Reply.json(like("tag:" + r.pathParam("tagId"), feed.user(r.pathParam("access_token"))));
			}
		});
	}

	private Set<String> likers(String key) {
		return likes.computeIfAbsent(key, k -> ConcurrentHashMap.<String>newKeySet());
	}

	/** Toggles the user's like of key: a second call takes it back. */
	private JSONObject like(String key, String user) throws Exception {
		if (user == null)
			return new JSONObject().put("status", "0").put("reason", "请先登录");
		Set<String> set = likers(key);
		boolean liked = set.add(user);
		if (!liked)
			set.remove(user);
		return new JSONObject().put("status", "1").put("isLike", liked ? "1" : "0");
	}

	private JSONObject find(String user) throws Exception {
		JSONObject find = data.getJSONObject("find");
		JSONArray sections = new JSONArray();
		JSONArray t = find.getJSONArray("category_t");
		for (int i = 0; i < t.length(); i++) {
			JSONObject sec = t.getJSONObject(i);
			Set<String> set = likers("find:" + sec.getString("ipkey"));
			sections.put(new JSONObject().put("ipkey", sec.getString("ipkey"))
					.put("iphoneimg", sec.getString("iphoneimg")).put("url", sec.getString("url"))
					.put("clicks", String.valueOf(sec.getInt("clicks") + set.size()))
					.put("isclicks", user != null && set.contains(user) ? "1" : "0")
					.put("list", items(sec.getJSONArray("list"))));
		}
		return new JSONObject().put("category_o", find.getJSONArray("category_o")).put("category_t", sections);
	}

	private JSONObject tag(String id, String user) throws Exception {
		JSONObject tag = data.getJSONObject("tags").optJSONObject(String.valueOf(id));
		if (tag == null)
			return new JSONObject().put("status", "0").put("reason", "清单不存在");
		Set<String> set = likers("tag:" + id);
		JSONObject info = new JSONObject().put("title", tag.getString("title"))
				.put("banner", tag.getString("banner")).put("bannerLB", tag.getString("bannerLB"))
				.put("isLike", user != null && set.contains(user) ? "1" : "0")
				.put("likeNum", String.valueOf(tag.getInt("likeNum") + set.size()));
		return new JSONObject().put("status", "1").put("tagInfo", info).put("pic1", tag.getString("pic1"))
				.put("pic2", tag.getString("pic2")).put("flist", items(tag.getJSONArray("flist")))
				.put("list", items(tag.getJSONArray("list")));
	}

	private JSONArray questions(String type) throws Exception {
		JSONArray q = data.getJSONObject("cs").getJSONObject("questions").optJSONArray(String.valueOf(type));
		return q == null ? new JSONArray() : q;
	}

	/** The products of the given ids, each a copy with "url" (its page). */
	private JSONArray items(JSONArray ids) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < ids.length(); i++) {
			JSONObject p = new JSONObject(products.get(ids.getString(i)).toString());
			out.put(p.put("url", p.getString("item_urls")));
		}
		return out;
	}
}
