/*
 * Vertical LinearLayout holding a top label, the subclass's scrollable view and a bottom label;
 * both labels start at height 0. onInterceptTouchEvent takes the gesture from the child once it
 * moves past the touch slop in an allowed direction while the subclass reports the child is at
 * that edge. onTouchEvent then grows the label with the finger. A release past the label height
 * calls the listener and stays in the refreshing state until onRefreshComplete; while refreshing,
 * every touch goes straight to the child.
 */
package com.rp.repai.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新（上拉加载）的容器：上面一行提示文字，中间是可刷新的 View（mRefreshableView），下面一行提示文字。
 * 在顶部往下拉（或在底部往上拉）超过提示行的高度后松手，就进入刷新状态并回调
 * OnRefreshListener2；调用方加载完调用 onRefreshComplete() 收起提示行。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/** 可以拉动的方向 */
	public enum Mode {
		PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 拉动距离按这个比例显示，拉起来有阻力感 */
	private static final float FRICTION = 2.0f;
	/** 提示行的高度（dp），拉过它松手才刷新 */
	private static final int HEADER_DP = 50;

	public T mRefreshableView;
	private TextView header, footer;
	private int headerHeight, touchSlop;
	private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
	private OnRefreshListener2<T> onRefreshListener;
	private float downY;
	/** 0 没在拉；1 往下拉；-1 往上拉 */
	private int pulling;
	private boolean refreshing;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 50 dp in pixels, for example 150 px at density 3. It is both the release threshold and
		// the label height while refreshing.
		headerHeight = (int) (HEADER_DP * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = newLabel(context);
		footer = newLabel(context);
		// This runs inside the base constructor, before any subclass field initializer, so
		// createRefreshableView must not rely on subclass fields.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Weight 1 with height 0 gives the child all the remaining height; the labels take space
		// only when their height is raised.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	private static TextView newLabel(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.DKGRAY);
		return tv;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 可刷新的 View 已滚到顶 */
	protected abstract boolean isReadyForPullDown();

	/** 可刷新的 View 已滚到底 */
	protected abstract boolean isReadyForPullUp();

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener = listener;
	}

	/** 加载完成：收起提示行，可以再次下拉 */
	public void onRefreshComplete() {
		refreshing = false;
		pulling = 0;
		setLabelHeight(header, 0);
		setLabelHeight(footer, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			return startPull(ev);
		default:
			break;
		}
		return false;
	}

	/** 拉过 touchSlop 且可刷新的 View 已在顶（底）时开始拉动 */
	private boolean startPull(MotionEvent ev) {
		float dy = ev.getY() - downY;
		// mode decides the allowed direction: PULL_DOWN_TO_REFRESH allows only down,
		// PULL_UP_TO_REFRESH only up, and BOTH either one.
		if (dy > touchSlop && mode != Mode.PULL_UP_TO_REFRESH && isReadyForPullDown()) {
			pulling = 1;
		} else if (dy < -touchSlop && mode != Mode.PULL_DOWN_TO_REFRESH && isReadyForPullUp()) {
			pulling = -1;
		}
		return pulling != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		// 列表没接住按下事件（比如空列表）时由这里接着判断
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = 0;
			// Returning true keeps the following move and up events coming to this method.
			return true;
		}
		if (pulling == 0 && !startPull(ev)) {
			return ev.getActionMasked() == MotionEvent.ACTION_MOVE;
		}
		// Only travel in the pull direction counts, divided by FRICTION. Dragging 240 px gives
		// 120; dragging back past the start point gives 0.
		int distance = (int) (Math.max(0, (ev.getY() - downY) * pulling) / FRICTION);
		TextView label = pulling == 1 ? header : footer;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			setLabelHeight(label, distance);
			label.setText(distance >= headerHeight ? "松开刷新" : (pulling == 1 ? "下拉刷新" : "上拉加载"));
			return true;
		case MotionEvent.ACTION_UP:
			// At density 3, a release at 120 px is below 150 and collapses; a release at 160 px
			// starts the refresh.
			if (distance >= headerHeight) {
				refreshing = true;
				setLabelHeight(label, headerHeight);
				label.setText(pulling == 1 ? "正在刷新…" : "正在加载…");
				if (onRefreshListener != null) {
					if (pulling == 1) {
						onRefreshListener.onPullDownToRefresh(this);
					} else {
						onRefreshListener.onPullUpToRefresh(this);
					}
				}
			} else {
				// A release short of the threshold reuses onRefreshComplete to collapse both
				// labels and reset pulling.
				onRefreshComplete();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			onRefreshComplete();
			return true;
		default:
			return true;
		}
	}

	private void setLabelHeight(TextView label, int height) {
		// The cast holds because both labels were added with this class's
		// LinearLayout.LayoutParams.
		LayoutParams lp = (LayoutParams) label.getLayoutParams();
		lp.height = height;
		label.setLayoutParams(lp);
	}
}
