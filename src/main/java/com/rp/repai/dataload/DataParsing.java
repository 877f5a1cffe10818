/*
 * Fetches JSON from server urls through HttpHelper and turns it into the beans each page uses,
 * keeping list order as the server sends it. Every parsing method calls getjson synchronously, so
 * callers run it off the main thread and get network or JSON failures as thrown exceptions. Keys
 * read with getString or getJSONArray are required and throw when missing, while keys read with
 * opt* become "" or an empty list. FenleiPost is the only asynchronous call, and it needs the
 * callback constructor.
 */
package com.rp.repai.dataload;

import android.content.Context;

import com.rp.repai.vo.CSQA;
import com.rp.repai.vo.CSTitleOrUrl;
import com.rp.repai.vo.CatBean;
import com.rp.repai.vo.ChangjingBean;
import com.rp.repai.vo.CustomerServiceInfo;
import com.rp.repai.vo.ProductBean;
import com.rp.repai.vo.ZhutiBean;

import com.ixmerex.tiantiantejia.util.HttpHelper;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.ixmerex.tiantiantejia.vo.ADBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络数据获取与解析（com.rp.repai）。所有请求经过HttpHelper。
 */
public class DataParsing {
	/**
	 * Only the two-argument constructor sets this field; with the no-argument constructor it stays
	 * null.
	 */
	private RequestCallBack<String> callBack;

	public DataParsing() {
	}

	/**
	 * 异步请求用：结果在主线程交给callBack
	 */
	public DataParsing(Context context, RequestCallBack<String> callBack) {
		this.callBack = callBack;
	}

	/**
	 * 获取url返回的json字符串（在子线程调用；请求失败时抛出异常）
	 */
	public String getjson(Context context, String url) throws Exception {
		return HttpHelper.get(url);
	}

	/**
	 * 分类详情：POST请求url，结果交给构造时传入的callBack
	 */
	public void FenleiPost(String url) {
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, callBack);
	}

	/**
	 * 场景页：场景图片（list1）、场景标签（list2）和它们的标题图
	 */
	public ChangjingBean getChangjingData(Context context, String url) throws Exception {
		// sceneobject, scenelabel, their list arrays, title1 and title2 are all required, and a
		// missing one throws JSONException.
		JSONObject js = new JSONObject(getjson(context, url));
		JSONObject object = js.getJSONObject("sceneobject");
		JSONObject label = js.getJSONObject("scenelabel");
		return new ChangjingBean(getSceneList(object.getJSONArray("list")),
				getSceneList(label.getJSONArray("list")), object.getString("title1"),
				object.getString("title2"), label.getString("title1"), label.getString("title2"));
	}

	/** 场景或标签：名称、id、图片（标签没有）、打开的列表地址 */
	private List<CatBean> getSceneList(JSONArray array) throws JSONException {
		List<CatBean> list = new ArrayList<CatBean>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			// optString gives "" when "pic" is absent, while name, id and url must be present.
			list.add(new CatBean(o.getString("name"), o.getString("id"), o.optString("pic"), o.getString("url")));
		}
		return list;
	}

	/**
	 * 热讯分类页：第 0 项为类目（其第一项的图片是头部图片的目录），第 1 项为商品
	 */
	public List<List<ZhutiBean>> getReXun(String url, Context context) throws Exception {
		JSONObject js = new JSONObject(getjson(context, url));
		List<List<ZhutiBean>> list = new ArrayList<List<ZhutiBean>>();
		// The order matters: callers read index 0 as categories and index 1 as products.
		list.add(getZhutiList(js.getJSONArray("category")));
		list.add(getZhutiList(js.getJSONArray("list")));
		return list;
	}

	private List<ZhutiBean> getZhutiList(JSONArray array) throws JSONException {
		List<ZhutiBean> list = new ArrayList<ZhutiBean>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			// now_price is optional and becomes "" for entries without it, while title, pic and
			// url are required.
			list.add(new ZhutiBean(o.getString("title"), o.getString("pic"), o.getString("url"), o.optString("now_price")));
		}
		return list;
	}

	/**
	 * 客服中心：全部标题（及其问题列表地址）和第一个标题的问题
	 */
	public CustomerServiceInfo getCS(Context context, String url) throws Exception {
		JSONObject js = new JSONObject(getjson(context, url));
		JSONArray array = js.getJSONArray("titles");
		List<CSTitleOrUrl> titles = new ArrayList<CSTitleOrUrl>();
		for (int i = 0; i < array.length(); i++) {
			titles.add(new CSTitleOrUrl(array.getJSONObject(i).getString("title"), array.getJSONObject(i).getString("url")));
		}
		// The first title's questions come from the same response's list, so a separate request
		// through getCSList is needed only for the other titles.
		return new CustomerServiceInfo(titles, getCSQAList(js.getJSONArray("list")));
	}

	/** 客服中心：一个标题下的问题 */
	public List<CSQA> getCSList(Context context, String url) throws Exception {
		return getCSQAList(new JSONObject(getjson(context, url)).getJSONArray("list"));
	}

	private List<CSQA> getCSQAList(JSONArray array) throws JSONException {
		List<CSQA> list = new ArrayList<CSQA>();
		for (int i = 0; i < array.length(); i++) {
			list.add(new CSQA(array.getJSONObject(i).getString("question"), array.getJSONObject(i).getString("answer")));
		}
		return list;
	}

	/**
	 * 我的收藏：服务器没有给出收藏（status 不为 1，如未登录）时返回null
	 */
	public List<ProductBean> getCollectBean(String url, Context context) throws Exception {
		JSONObject js = new JSONObject(getjson(context, url));
		// Any status other than the string "1" yields null rather than an empty list, so callers
		// must check for null.
		return js.getString("status").equals("1") ? getItemList(js.getJSONArray("list")) : null;
	}

	/**
	 * 足迹：商品及头部图片（category_b）；status 不为 1 时返回null
	 */
	public List<ProductBean> getZuJiInfo(String url, Context context) throws Exception {
		JSONObject js = new JSONObject(getjson(context, url));
		if (!js.getString("status").equals("1")) {
			return null;
		}
		JSONArray array = js.getJSONArray("list");
		List<ProductBean> list = getItemList(array);
		// Index i of the list matches index i of the array, because getItemList makes exactly one
		// bean per element, in order.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setCategory_b(array.getJSONObject(i).optString("category_b"));
		}
		return list;
	}

	private List<ProductBean> getItemList(JSONArray array) throws JSONException {
		List<ProductBean> list = new ArrayList<ProductBean>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			// Every field is read with optString, so a missing field becomes "" and never throws.
			list.add(new ProductBean(o.optString("rp_type"), o.optString("num_iid"), o.optString("title"),
					o.optString("pic_url"), o.optString("now_price"), o.optString("show_time"),
					o.optString("origin_price"), o.optString("discount"), o.optString("start_discount"),
					o.optString("deal_num"), o.optString("is_vip_price"), o.optString("is_onsale"),
					o.optString("total_love_number"), o.optString("item_url"), o.optString("item_urls")));
		}
		return list;
	}

	/**
	 * 首页轮播图：data里的pic、url、title
	 */
	public List<ADBean> getNewAd(Context context, String url) throws Exception {
		// "data" is required, and an entry without pic, url or title gets "" for that field.
		JSONArray array = new JSONObject(getjson(context, url)).getJSONArray("data");
		List<ADBean> list = new ArrayList<ADBean>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			ADBean bean = new ADBean();
			bean.setAdImage(o.optString("pic"));
			bean.setAdLink(o.optString("url"));
			bean.setAdName(o.optString("title"));
			list.add(bean);
		}
		// 没有广告时返回null
		return list.isEmpty() ? null : list;
	}

	/**
	 * 首页一页数据，七个列表：0商品（都带is_end，第一个带hot_words），1四个按钮，2主题图，3频道图，
	 * 4列表分类栏，5限时必抢，6二级分类栏
	 */
	public List<List<ProductBean>> getProductBean(String url, Context context) throws Exception {
		JSONObject js = new JSONObject(getjson(context, url));
		// The lists are added in this key order, which fixes the meaning of each index. A missing
		// or non-array key gives an empty list, so the result always has seven lists.
		String[] keys = { "data", "buttons", "zhuti", "pindao", "cate", "biqiang", "main_cate" };
		List<List<ProductBean>> lists = new ArrayList<List<ProductBean>>();
		for (String key : keys) {
			lists.add(toBeans(js.optJSONArray(key)));
		}
		for (ProductBean bean : lists.get(0)) {
			// is_end is a page-level value copied onto every product, so each bean carries it.
			bean.setIs_end(js.optString("is_end"));
		}
		if (lists.get(0).size() > 0) {
			// The fallback null makes an absent hot_words leave null on the bean rather than "".
			lists.get(0).get(0).setHot_words(js.optString("hot_words", null));
		}
		return lists;
	}

	/**
	 * 分类商品列表（data）；flag为2时url是场景页给的完整链接，其余补上公共参数
	 */
	public List<ProductBean> getFenleiItemData(String url, Context context, int flag) throws Exception {
		// For example, flag 1 requests url + HttpUrl.mainFix and flag 2 requests url unchanged. A
		// response without "data" gives an empty list.
		return toBeans(new JSONObject(getjson(context, flag == 2 ? url : url + HttpUrl.mainFix)).optJSONArray("data"));
	}

	/** 每个字段交给同名的setter（set + 首字母大写的字段名） */
	private List<ProductBean> toBeans(JSONArray array) throws Exception {
		List<ProductBean> list = new ArrayList<ProductBean>();
		// The null check sits in the loop condition, so a null array gives an empty list.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			ProductBean bean = new ProductBean();
			Iterator<String> it = o.keys();
			while (it.hasNext()) {
				String key = it.next();
				try {
					// A key "now_price" calls setNow_price(String), and "pic_url" calls
					// setPic_url(String). Values come from getString, so numbers arrive in their
					// string form. Only a missing setter is ignored; any other reflection error
					// propagates.
					ProductBean.class.getMethod("set" + key.substring(0, 1).toUpperCase() + key.substring(1), String.class).invoke(bean, o.getString(key));
				} catch (NoSuchMethodException e) {
					// 不认识的字段
				}
			}
			list.add(bean);
		}
		return list;
	}
}
