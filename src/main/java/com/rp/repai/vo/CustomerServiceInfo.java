/*
 * Keeps the two lists passed to the constructor and hands back the same references, with no
 * copying or null check, so callers share them.
 */
package com.rp.repai.vo;

import java.util.List;

/**
 * 客服中心首页数据：所有标题，以及默认（第一个标题）的问题
 */
public class CustomerServiceInfo {
	private List<CSTitleOrUrl> mCsTitleOrUrls;
	private List<CSQA> mCsqas;

	public CustomerServiceInfo(List<CSTitleOrUrl> mCsTitleOrUrls, List<CSQA> mCsqas) {
		this.mCsTitleOrUrls = mCsTitleOrUrls;
		this.mCsqas = mCsqas;
	}

	public List<CSTitleOrUrl> getmCsTitleOrUrls() {
		return mCsTitleOrUrls;
	}

	public List<CSQA> getmCsqas() {
		return mCsqas;
	}
}
