/*
 * GridView that shows full-width header views above the adapter's items. Each header is wrapped in
 * a FrameLayout that is measured at the grid's inner width. setAdapter then wraps the caller's
 * adapter in HeaderAdapter, which reserves one full row of cells per header and shifts adapter
 * positions past them. The wrapper is chosen only inside setAdapter, so headers must be added
 * before that call.
 */
package com.rp.repai.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * 可以加头部的GridView：每个头部占满一整行（位置 0 起，每行 列数 个位置，其余为占位），
 * 适配器的条目排在头部之后
 */
public class HeaderGridView extends GridView {
	private ArrayList<View> headers = new ArrayList<View>();
	/**
	 * This field has no initializer. A value stored by setNumColumns while the superclass
	 * constructor runs is therefore kept; an initializer would run afterwards and overwrite it.
	 */
	private int columns; // 布局里固定的列数（auto_fit 时按 1 列）

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		// AUTO_FIT (-1) and any value below 1 are stored as 1, so each header then takes a single
		// cell per row.
		columns = numColumns > 0 ? numColumns : 1;
	}

	/** 需在 setAdapter 之前调用 */
	public void addHeaderView(View v) {
		FrameLayout container = new FrameLayout(getContext()) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// 头部宽度为整个GridView的宽度，而不是一列的宽度
				int width = HeaderGridView.this.getMeasuredWidth()
						- HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
				super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		};
		container.addView(v);
		headers.add(container);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// With no headers, the caller's adapter is used unwrapped, so grid positions match its
		// positions exactly.
		super.setAdapter(headers.isEmpty() ? adapter : new HeaderAdapter(adapter));
	}

	private class HeaderAdapter extends BaseAdapter {
		private ListAdapter adapter;

		HeaderAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		private int headerCells() {
			// For example, 2 headers in 3 columns reserve 6 cells, so adapter position 0 appears
			// at grid position 6.
			return headers.size() * columns;
		}

		public int getCount() {
			return headerCells() + adapter.getCount();
		}

		public boolean areAllItemsEnabled() {
			return false;
		}

		public boolean isEnabled(int position) {
			return position >= headerCells() && adapter.isEnabled(position - headerCells());
		}

		public Object getItem(int position) {
			return position < headerCells() ? null : adapter.getItem(position - headerCells());
		}

		public long getItemId(int position) {
			return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
		}

		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		public int getItemViewType(int position) {
			return position < headerCells() ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
					: adapter.getItemViewType(position - headerCells());
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (position >= headerCells()) {
				return adapter.getView(position - headerCells(), convertView, parent);
			}
			// position / columns selects the header for this row, and only the row's first cell
			// returns it. With 3 columns, position 4 is the middle filler of header 1.
			final View header = headers.get(position / columns);
			if (position % columns == 0) {
				return header;
			}
			// 占位格与头部同高：GridView 以一行最后一格的高度作为行高
			View filler = new View(parent.getContext()) {
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
				}
			};
			filler.setVisibility(View.INVISIBLE);
			return filler;
		}
	}
}
