/*
 * Changes only how height is measured; the width spec is passed on unchanged.
 */
package com.norvetro.zizisteward;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView as tall as all its rows, so that the scrolling page around it shows every row.
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A spec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size that
		// fits. AT_MOST with it makes ListView add up all row heights.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
