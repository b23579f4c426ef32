/*
 * A plain page titled by the "title" extra. A missing extra shows an empty title, since TextView
 * treats null as empty.
 */
package com.norvetro.zizisteward;

import android.os.Bundle;

import com.norvetro.zizisteward.basic.BaseActivity;

/**
 * More examinations, under the "title" it is handed.
 */
public class PhysicalExaminationMoreActivity extends BaseActivity {

	@Override
	public int getContainerView() {
		return R.layout.activity_plain;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setmTitle(getIntent().getStringExtra("title"));
	}
}
