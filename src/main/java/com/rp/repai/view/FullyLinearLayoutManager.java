/*
 * LinearLayoutManager that adds only the context constructor; all measuring comes from the
 * superclass's auto-measure.
 */
package com.rp.repai.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在可滚动父布局里的RecyclerView用它来展开全部条目：LinearLayoutManager 的自动测量
 * （isAutoMeasureEnabled）在高度不受限时会测量出所有条目的总高度
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

	public FullyLinearLayoutManager(Context context) {
		super(context);
	}
}
