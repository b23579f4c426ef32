/*
 * A plain page under the base title bar with the title 设置登录密码; onCreate adds nothing beyond it.
 */
package com.norvetro.zizisteward.activity;

import android.os.Bundle;

import com.norvetro.zizisteward.R;
import com.norvetro.zizisteward.basic.BaseActivity;

/**
 * 设置登录密码: reached after the real-name check ("tiaoguo" tells whether it was done or skipped).
 */
public class SettingLoginPsdActivity extends BaseActivity {

	@Override
	public int getContainerView() {
		return R.layout.activity_plain;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setmTitle("设置登录密码");
	}
}
