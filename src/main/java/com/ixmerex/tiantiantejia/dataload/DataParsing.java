package com.ixmerex.tiantiantejia.dataload;

import android.content.Context;

import com.ixmerex.tiantiantejia.cache.FileDataCache;
import com.ixmerex.tiantiantejia.util.HttpHelper;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.ixmerex.tiantiantejia.vo.ADBean;
import com.ixmerex.tiantiantejia.vo.CatBean;
import com.ixmerex.tiantiantejia.vo.HuodongBean;
import com.ixmerex.tiantiantejia.vo.ProductBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据解析：通过HttpHelper取json并解析成对象。
 * 取数成功时存入FileDataCache；取不到时读历史缓存，缓存也没有就抛出异常。
 */
public class DataParsing {

	private String getJson(Context context, String url) throws Exception {
		FileDataCache cache = new FileDataCache(context);
		try {
			String json = HttpHelper.get(url);
			cache.save(url, json);
			return json;
		} catch (Exception e) {
			String json = cache.read(url);
			if (json == null) {
				throw e;
			}
			return json;
		}
	}

	/**
	 * 商品列表：data中每两件商品合成一个ProductBean(列表一行两格)
	 */
	private List<ProductBean> getProducts(String url, Context context) throws Exception {
		JSONArray array = new JSONObject(getJson(context, url)).getJSONArray("data");
		List<ProductBean> list = new ArrayList<ProductBean>();
		for (int i = 0; i < array.length(); i += 2) {
			JSONObject js = array.getJSONObject(i);
			ProductBean bean = new ProductBean(js.optString("num_iid"), js.optString("title"),
					js.optString("pic_url"), js.optString("now_price"), js.optString("origin_price"),
					js.optString("discount"), js.optString("item_url"), js.optString("volume"),
					js.optString("type"));
			if (i + 1 < array.length()) {
				JSONObject js2 = array.getJSONObject(i + 1);
				bean.setNum_iid2(js2.optString("num_iid"));
				bean.setTitle2(js2.optString("title"));
				bean.setPic_url2(js2.optString("pic_url"));
				bean.setNow_price2(js2.optString("now_price"));
				bean.setOrigin_price2(js2.optString("origin_price"));
				bean.setDiscount2(js2.optString("discount"));
				bean.setIs2(true);
			}
			list.add(bean);
		}
		return list;
	}

	// 首页商品
	public List<ProductBean> getMainProductBean(String url, Context context) throws Exception {
		return getProducts(url, context);
	}

	// 分类商品
	public List<ProductBean> getProductBean(String url, Context context) throws Exception {
		return getProducts(url, context);
	}

	// 九块九分类商品
	public List<ProductBean> getCategoryProductBean(String url, Context context) throws Exception {
		return getProducts(url, context);
	}

	// 全部分类
	public List<CatBean> getCatBean(Context context) throws Exception {
		JSONArray array = new JSONObject(getJson(context, HttpUrl.shopping_cat_path)).getJSONArray("data");
		List<CatBean> list = new ArrayList<CatBean>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject js = array.getJSONObject(i);
			list.add(new CatBean(js.getString("name"), js.getString("cid")));
		}
		return list;
	}

	private ADBean getAd(JSONObject js) {
		ADBean bean = new ADBean();
		bean.setAdName(js.optString("adName"));
		bean.setAdImage(js.optString("adImage"));
		bean.setAdLink(js.optString("adLink"));
		bean.setPackagename(js.optString("packagename"));
		return bean;
	}

	private List<ADBean> getAds(Context context, String url) throws Exception {
		JSONArray array = new JSONObject(getJson(context, url)).getJSONArray("data");
		List<ADBean> list = new ArrayList<ADBean>();
		for (int i = 0; i < array.length(); i++) {
			list.add(getAd(array.getJSONObject(i)));
		}
		// 没有广告时返回null(首页据此去掉轮播)
		return list.isEmpty() ? null : list;
	}

	// 轮播广告
	public List<ADBean> getNewAd(Context context, String url) throws Exception {
		return getAds(context, url);
	}

	// 第二来源的轮播广告
	public List<ADBean> getMiNewAd(Context context, String url) throws Exception {
		return getAds(context, url);
	}

	/**
	 * 开机广告，没有时返回null(不读缓存：过期广告不再显示)
	 */
	public ADBean getAdBlinkData(Context context, String appId) throws Exception {
		JSONObject json = new JSONObject(HttpHelper.get(HttpUrl.adBPath + "?app_id=" + appId));
		JSONObject data = json.optJSONObject("data");
		return data == null ? null : getAd(data);
	}

	/**
	 * 当前活动，flag不为1时没有活动返回null
	 */
	public HuodongBean getHuodongFlag(Context context, String url) throws Exception {
		JSONObject json = new JSONObject(HttpHelper.get(url));
		if (json.optInt("flag") != 1) {
			return null;
		}
		return new HuodongBean(json.getString("huodong_id"), json.getString("huodong_url"));
	}

	/**
	 * 积分墙入口开关，switch为1时显示
	 */
	public Boolean getJifengqiang(Context context) throws Exception {
		JSONObject json = new JSONObject(HttpHelper.get(HttpUrl.jiFengQiang));
		return json.optInt("switch") == 1;
	}
}
