/*
 * Immutable holder for two CatBean lists and four title strings, all passed to the constructor.
 * The getters return the same list references that were stored, so changes made through them show
 * in this object.
 */
package com.rp.repai.vo;

import java.util.List;

/**
 * 场景页数据：list1 场景图片，list2 场景标签，以及两组标题图
 */
public class ChangjingBean {
	private List<CatBean> list1;
	private List<CatBean> list2;
	/**
	 * The four titles are plain strings kept exactly as given; nothing here checks them for null
	 * or empty.
	 */
	private String sceneobject_title1;
	private String sceneobject_title2;
	private String scenelabel_title1;
	private String scenelabel_title2;

	public ChangjingBean(List<CatBean> list1, List<CatBean> list2,
			String sceneobject_title1, String sceneobject_title2,
			String scenelabel_title1, String scenelabel_title2) {
		this.list1 = list1;
		this.list2 = list2;
		this.sceneobject_title1 = sceneobject_title1;
		this.sceneobject_title2 = sceneobject_title2;
		this.scenelabel_title1 = scenelabel_title1;
		this.scenelabel_title2 = scenelabel_title2;
	}

	public List<CatBean> getList1() {
		return list1;
	}

	public List<CatBean> getList2() {
		return list2;
	}

	public String getSceneobject_title1() {
		return sceneobject_title1;
	}

	public String getSceneobject_title2() {
		return sceneobject_title2;
	}

	public String getScenelabel_title1() {
		return scenelabel_title1;
	}

	public String getScenelabel_title2() {
		return scenelabel_title2;
	}
}
