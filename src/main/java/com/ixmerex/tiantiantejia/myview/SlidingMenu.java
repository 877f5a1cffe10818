package com.ixmerex.tiantiantejia.myview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：菜单(behind)在下，内容(above)在上；打开时内容向右滑出菜单宽度。
 * 菜单宽度 = 控件宽度 - behindOffset(像素)。
 */
public class SlidingMenu extends ViewGroup {
	public static final int TOUCHMODE_MARGIN = 0;//只在屏幕左边缘可拖出
	public static final int TOUCHMODE_FULLSCREEN = 1;//全屏可拖出
	public static final int TOUCHMODE_NONE = 2;//不可拖出

	public interface CanvasTransformer {
		public void transformCanvas(Canvas canvas, float percentOpen);
	}

	private FrameLayout behind, above;
	private int behindOffset = 0;
	private float scrollScale = 0.33f;
	private boolean fadeEnabled = true;
	private float fadeDegree = 0.33f;
	private boolean slidingEnabled = true;
	private int touchMode = TOUCHMODE_MARGIN;
	private CanvasTransformer behindTransformer, aboveTransformer;
	private boolean showing = false;
	private float pos = 0;//内容当前右移的像素
	private float downX, downPos;
	private boolean dragging = false;
	private boolean candidate = false;
	private int touchSlop;
	private ValueAnimator animator;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind);
		addView(above);
		behind.setVisibility(View.INVISIBLE);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setContent(View v) {
		above.removeAllViews();
		above.addView(v, new FrameLayout.LayoutParams(-1, -1));
	}

	public void setMenu(View v) {
		behind.removeAllViews();
		behind.addView(v, new FrameLayout.LayoutParams(-1, -1));
	}

	public View getMenu() {
		return behind;
	}

	/** 传入的是像素宽度：菜单打开后内容露出的宽度 */
	public void setBehindOffsetRes(int px) {
		behindOffset = px;
		requestLayout();
	}

	public void setBehindScrollScale(float f) {
		scrollScale = f;
	}

	public void setFadeEnabled(boolean b) {
		fadeEnabled = b;
	}

	public void setFadeDegree(float f) {
		fadeDegree = f;
	}

	public void setSlidingEnabled(boolean b) {
		slidingEnabled = b;
	}

	public void setTouchModeAbove(int mode) {
		touchMode = mode;
	}

	public void setBackgroundImage(int resid) {
		setBackgroundResource(resid);
	}

	public void setBehindCanvasTransformer(CanvasTransformer t) {
		behindTransformer = t;
	}

	public void setAboveCanvasTransformer(CanvasTransformer t) {
		aboveTransformer = t;
	}

	public boolean isMenuShowing() {
		return showing;
	}

	public void toggle() {
		if (showing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		showing = true;
		animateTo(menuWidth());
	}

	public void showContent() {
		showing = false;
		animateTo(0);
	}

	private int menuWidth() {
		int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		return Math.max(0, w - behindOffset);
	}

	private void animateTo(float target) {
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(pos, target);
		animator.setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator a) {
				setPos((Float) a.getAnimatedValue());
			}
		});
		animator.start();
	}

	private void setPos(float p) {
		pos = Math.max(0, Math.min(p, menuWidth()));
		above.setTranslationX(pos);
		behind.setTranslationX((pos - menuWidth()) * scrollScale);
		behind.setVisibility(pos > 0 ? View.VISIBLE : View.INVISIBLE);
		invalidate();
	}

	private float percentOpen() {
		int w = menuWidth();
		return w == 0 ? 0 : pos / w;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = getDefaultSize(0, widthMeasureSpec);
		int h = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(w, h);
		int hs = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
		behind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - behindOffset), MeasureSpec.EXACTLY), hs);
		above.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), hs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		behind.layout(0, 0, behind.getMeasuredWidth(), b - t);
		above.layout(0, 0, r - l, b - t);
		// 尺寸变化后保持打开/关闭状态
		if (animator == null || !animator.isRunning()) {
			setPos(showing ? menuWidth() : 0);
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		CanvasTransformer t = child == behind ? behindTransformer : aboveTransformer;
		canvas.save();
		if (t != null) {
			t.transformCanvas(canvas, percentOpen());
		}
		boolean r = super.drawChild(canvas, child, drawingTime);
		if (child == behind && fadeEnabled) {
			canvas.drawColor(((int) (255 * fadeDegree * (1 - percentOpen())) << 24));
		}
		canvas.restore();
		return r;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downPos = pos;
			dragging = false;
			if (showing) {
				// 打开时，点在内容上的触摸都归菜单处理(拖回或点一下关闭)
				candidate = downX >= pos;
				return candidate;
			}
			candidate = slidingEnabled && (touchMode == TOUCHMODE_FULLSCREEN
					|| (touchMode == TOUCHMODE_MARGIN && downX <= getWidth() / 10));
			return false;
		case MotionEvent.ACTION_MOVE:
			if (candidate && Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!candidate) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
			}
			if (dragging && (slidingEnabled || showing)) {
				setPos(downPos + ev.getX() - downX);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!dragging) {
				showContent();
			} else if (pos > menuWidth() / 2) {
				showMenu();
			} else {
				showContent();
			}
			dragging = false;
			candidate = false;
			return true;
		}
		return true;
	}
}
