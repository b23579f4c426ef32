/*
 * A plain page titled by the "name" extra; a missing extra shows an empty title.
 */
package com.norvetro.zizisteward.activity;

import android.os.Bundle;

import com.norvetro.zizisteward.R;
import com.norvetro.zizisteward.basic.BaseActivity;

/**
 * A boutique entry, under the "name" it is handed (its id comes as "sid").
 */
public class CapacityCarActivity extends BaseActivity {

	@Override
	public int getContainerView() {
		return R.layout.activity_plain;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setmTitle(getIntent().getStringExtra("name"));
	}
}
