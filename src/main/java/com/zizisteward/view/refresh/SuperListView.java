/*
 * Both indicators sit in rows added as non-selectable header and footer, so they never fire item
 * clicks and data rows start at position 1. A pull counts only at the top and only while no
 * refresh runs. refresh() then shows the header and calls the listener, and the header stays until
 * finishRefresh().
 */
package com.zizisteward.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose row 0 is a refresh header, shown while a refresh runs. refresh(), or pulling
 * the list down at its top, starts one; finishRefresh() ends it. Its last row is a footer that
 * says more can be loaded while the last page loaded was full.
 */
public class SuperListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/** How far a pull must go, in dp. */
	private static final int PULL_DISTANCE = 60;

	private OnRefreshListener onRefreshListener;
	private final TextView header;
	private final TextView footer;
	private float downY;

	public SuperListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = indicator("正在刷新...");
		header.setVisibility(GONE);
		footer = indicator("上拉加载更多");
		// Added in the constructor, before any adapter can be set, which older ListView versions
		// require for headers and footers.
		addHeaderView(wrap(header), null, false);
		addFooterView(wrap(footer), null, false);
	}

	private TextView indicator(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 24, 0, 24);
		return view;
	}

	/** A hidden indicator leaves its row with no height. */
	private FrameLayout wrap(TextView indicator) {
		FrameLayout row = new FrameLayout(getContext());
		row.addView(indicator, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/** Shows the header and asks the listener to refresh. */
	public void refresh() {
		header.setVisibility(VISIBLE);
		// Scrolls to row 0 so that the header just shown is on screen.
		setSelection(0);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && header.getVisibility() == GONE
				&& !canScrollVertically(-1)
				&& ev.getY() - downY > PULL_DISTANCE * getResources().getDisplayMetrics().density) {
			// Reached when the lift is more than 60 dp below the press with the list at its top,
			// such as more than 180 pixels at density 3.
			refresh();
		}
		return super.onTouchEvent(ev);
	}

	public void finishRefresh() {
		header.setVisibility(GONE);
	}

	/** Ends a load-more. The list starts none itself, so the footer has nothing to undo. */
	public void finishLoadMore() {
	}

	/** false: the last page has come, so the load-more footer goes. */
	public void setIsLoadFull(boolean isLoadFull) {
		// true keeps the footer showing; false hides its text, and the wrapping row collapses to
		// no height.
		footer.setVisibility(isLoadFull ? VISIBLE : GONE);
	}
}
