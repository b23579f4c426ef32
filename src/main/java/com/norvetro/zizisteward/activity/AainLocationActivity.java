/*
 * Shows the screen laid out in showpw_main_location and adds no behaviour beyond setting it as the
 * content view.
 */
package com.norvetro.zizisteward.activity;

import android.app.Activity;
import android.os.Bundle;

import com.norvetro.zizisteward.R;

public class AainLocationActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showpw_main_location);
	}
}
