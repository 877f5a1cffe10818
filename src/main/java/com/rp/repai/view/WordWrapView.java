/*
 * ViewGroup that places its children left to right in rows, with SPACING pixels around each one.
 * onMeasure and onLayout walk the children using the same wrap rule, so the measured height
 * matches the placement; a change to one loop must also be made in the other.
 */
package com.rp.repai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的标签容器：子视图从左到右排列，一行放不下时换到下一行
 */
public class WordWrapView extends ViewGroup {
	private static final int SPACING = 10; // 标签之间的间距

	public WordWrapView(Context context) {
		super(context);
	}

	public WordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int x = SPACING, y = SPACING, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// Because of x > SPACING, a row's first child never wraps, so a child wider than the
			// row still gets its own row. With width 200, a 100-wide child fits (10+100+10), then
			// a 120-wide one gives 120+120+10 = 250 > 200 and wraps.
			if (x + child.getMeasuredWidth() + SPACING > width && x > SPACING) {
				x = SPACING;
				y += rowHeight + SPACING;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth() + SPACING;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// The height is the top spacing, all rows with their gaps and the bottom spacing, resolved
		// against the parent's limit.
		setMeasuredDimension(width, resolveSize(y + rowHeight + SPACING, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int x = SPACING, y = SPACING, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (x + w + SPACING > width && x > SPACING) {
				x = SPACING;
				y += rowHeight + SPACING;
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + SPACING;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
