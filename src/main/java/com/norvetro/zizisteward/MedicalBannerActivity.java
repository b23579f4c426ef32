/*
 * Loads the "url" extra into the WebView wv of its own layout, under the title 微医. The caller must
 * set that extra, since nothing else supplies an address.
 */
package com.norvetro.zizisteward;

import android.os.Bundle;
import android.webkit.WebView;

import com.norvetro.zizisteward.basic.BaseActivity;

/**
 * Shows the page that a banner links to, the "url" it is handed.
 */
public class MedicalBannerActivity extends BaseActivity {

	@Override
	public int getContainerView() {
		return R.layout.activity_medical_banner;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setmTitle("微医");
		((WebView) findViewById(R.id.wv)).loadUrl(getIntent().getStringExtra("url"));
	}
}
