/*
 * Titles the plain page and fills its tv_content with a notice. That view exists only once
 * super.onCreate has inflated activity_plain into the base page.
 */
package com.norvetro.zizisteward;

import android.os.Bundle;
import android.widget.TextView;

import com.norvetro.zizisteward.basic.BaseActivity;

/**
 * Shown for what is not built yet.
 */
public class FunctionalDevelopmentInterfaceActivity extends BaseActivity {

	@Override
	public int getContainerView() {
		return R.layout.activity_plain;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setmTitle("敬请期待");
		((TextView) findViewById(R.id.tv_content)).setText("功能正在建设中");
	}
}
