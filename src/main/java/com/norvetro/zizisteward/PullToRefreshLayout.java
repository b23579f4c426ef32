/*
 * Decides a pull only when the finger lifts, by comparing the lift point with the press point. It
 * acts only when the content cannot scroll further in that direction. The indicator stays up until
 * refreshFinish or loadmoreFinish hides it, and while either one is up no new pull starts. Every
 * event is still passed on, so the content scrolls as usual.
 */
package com.norvetro.zizisteward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one scrolling content view. Pulling the content down while it is at its top shows the
 * refreshing head and calls onRefresh; pulling it up while it is at its bottom shows the loading
 * foot and calls onLoadMore. refreshFinish and loadmoreFinish end them.
 */
public class PullToRefreshLayout extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	/** How far a pull must go, in dp. */
	private static final int PULL_DISTANCE = 60;

	private OnRefreshListener listener;
	private TextView head;
	private TextView foot;
	private View content;
	/**
	 * Press point, set on ACTION_DOWN and read on the ACTION_UP of the same gesture.
	 */
	private float downY;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The XML must give this layout its content as its first child. Head is then inserted at
		// 0, so afterwards getChildAt(0) is the head.
		content = getChildAt(0);
		LayoutParams params = (LayoutParams) content.getLayoutParams();
		// Height 0 with weight 1 makes the content fill whatever height head and foot leave.
		params.height = 0;
		params.weight = 1;
		head = indicator("正在刷新...");
		foot = indicator("正在加载...");
		addView(head, 0);
		addView(foot);
	}

	private TextView indicator(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 24, 0, 24);
		view.setVisibility(GONE);
		return view;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null
				&& head.getVisibility() == GONE && foot.getVisibility() == GONE) {
			float pulled = ev.getY() - downY;
			// The threshold is in pixels. At density 2, 60 dp gives 120, so a press at y 100
			// lifted at y 250 (pulled 150) counts as a pull down.
			float distance = PULL_DISTANCE * getResources().getDisplayMetrics().density;
			if (pulled > distance && !content.canScrollVertically(-1)) {
				head.setVisibility(VISIBLE);
				listener.onRefresh(this);
			} else if (pulled < -distance && !content.canScrollVertically(1)) {
				foot.setVisibility(VISIBLE);
				listener.onLoadMore(this);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/** Ends a refresh; the result code is not shown. */
	public void refreshFinish(int refreshResult) {
		head.setVisibility(GONE);
	}

	/** Ends a load; the result code is not shown. */
	public void loadmoreFinish(int refreshResult) {
		foot.setVisibility(GONE);
	}
}
