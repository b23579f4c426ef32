/*
 * An empty activity_plain page under the base title bar. super.onCreate must run first so that the
 * title view exists.
 */
package com.norvetro.zizisteward;

import android.os.Bundle;

import com.norvetro.zizisteward.basic.BaseActivity;

/**
 * 新建圈子: creating a circle starts here.
 */
public class BuildGroupClassifyActivity extends BaseActivity {

	@Override
	public int getContainerView() {
		return R.layout.activity_plain;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setmTitle("新建圈子");
	}
}
