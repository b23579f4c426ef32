/*
 * A plain page titled by the "Groupname" extra. A missing extra gives setText null, which a
 * TextView shows as empty.
 */
package com.norvetro.zizisteward;

import android.os.Bundle;

import com.norvetro.zizisteward.basic.BaseActivity;

/**
 * A friend group, under the "Groupname" it is handed.
 */
public class NetworkInformationActivity extends BaseActivity {

	@Override
	public int getContainerView() {
		return R.layout.activity_plain;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setmTitle(getIntent().getStringExtra("Groupname"));
	}
}
