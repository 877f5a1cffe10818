package com.rp.repai.dataload;

import android.content.Context;

import com.ixmerex.tiantiantejia.util.HttpHelper;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.ixmerex.tiantiantejia.vo.ADBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rp.repai.vo.ProductBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络数据获取与解析（com.rp.repai）。所有请求经过HttpHelper。
 */
public class DataParsing {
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
	 * 首页轮播图：data里的pic、url、title
	 */
	public List<ADBean> getNewAd(Context context, String url) throws Exception {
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
		return list;
	}

	/**
	 * 首页一页数据，七个列表：0商品（都带is_end，第一个带hot_words），1四个按钮，2主题图，3频道图，
	 * 4列表分类栏，5限时必抢，6二级分类栏
	 */
	public List<List<ProductBean>> getProductBean(String url, Context context) throws Exception {
		JSONObject js = new JSONObject(getjson(context, url));
		String[] keys = { "data", "buttons", "zhuti", "pindao", "cate", "biqiang", "main_cate" };
		List<List<ProductBean>> lists = new ArrayList<List<ProductBean>>();
		for (String key : keys) {
			lists.add(toBeans(js.optJSONArray(key)));
		}
		for (ProductBean bean : lists.get(0)) {
			bean.setIs_end(js.optString("is_end"));
		}
		if (lists.get(0).size() > 0) {
			lists.get(0).get(0).setHot_words(js.optString("hot_words", null));
		}
		return lists;
	}

	/**
	 * 分类商品列表（data）；flag为2时url是场景页给的完整链接，其余补上公共参数
	 */
	public List<ProductBean> getFenleiItemData(String url, Context context, int flag) throws Exception {
		return toBeans(new JSONObject(getjson(context, flag == 2 ? url : url + HttpUrl.mainFix)).optJSONArray("data"));
	}

	/** 每个字段交给同名的setter（set + 首字母大写的字段名） */
	private List<ProductBean> toBeans(JSONArray array) throws Exception {
		List<ProductBean> list = new ArrayList<ProductBean>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			ProductBean bean = new ProductBean();
			Iterator<String> it = o.keys();
			while (it.hasNext()) {
				String key = it.next();
				try {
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
