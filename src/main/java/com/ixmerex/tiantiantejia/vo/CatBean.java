/*
 * Immutable pair of a category's display name and id, both fixed by the constructor.
 */
package com.ixmerex.tiantiantejia.vo;

/**
 * 商品类型: name为类型名称, cid为类型编号(猜你喜欢中的记录为"-1")
 */
public class CatBean {
	private String name;
	private String cid;

	public CatBean(String name, String cid) {
		this.name = name;
		this.cid = cid;
	}

	public String getName() {
		return name;
	}

	public String getCid() {
		return cid;
	}
}
