/*
 * A plain page under the base title bar with the fixed title 体检详情; onCreate adds nothing beyond
 * the title.
 */
package com.norvetro.zizisteward;

import android.os.Bundle;

import com.norvetro.zizisteward.basic.BaseActivity;

/**
 * 体检详情: opens for the recommendation whose "id" it is handed.
 */
public class PhysicaDetailsActivity extends BaseActivity {

	@Override
	public int getContainerView() {
		return R.layout.activity_plain;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setmTitle("体检详情");
	}
}
