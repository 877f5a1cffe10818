/*
 * Supplies fixed data that is built locally rather than fetched.
 */
package com.rp.repai.dataload;

import com.rp.repai.vo.CatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地固定数据
 */
public class DataCenter {
	private static final String[] MAIN_CATS = { "精选", "女装", "男装", "居家", "母婴", "鞋包", "美妆", "美食", "数码", "文体", "其他" };

	/**
	 * 首页一级分类（服务器分类栏到达前使用），cid为序号，"0"为精选（全部）
	 */
	public static List<CatBean> getMainCatData() {
		// Builds a fresh list on every call, with cid set to the index as a string, from "0" for
		// the first name through "10" for the last.
		List<CatBean> list = new ArrayList<CatBean>();
		for (int i = 0; i < MAIN_CATS.length; i++) {
			CatBean bean = new CatBean(MAIN_CATS[i]);
			bean.setCid(i + "");
			list.add(bean);
		}
		return list;
	}
}
