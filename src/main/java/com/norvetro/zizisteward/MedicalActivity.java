/*
 * An activity_plain page under the base title bar with the fixed title 体检 and nothing else added.
 */
package com.norvetro.zizisteward;

import android.os.Bundle;

import com.norvetro.zizisteward.basic.BaseActivity;

/**
 * 体检: the health check-up screen.
 */
public class MedicalActivity extends BaseActivity {

	@Override
	public int getContainerView() {
		return R.layout.activity_plain;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setmTitle("体检");
	}
}
