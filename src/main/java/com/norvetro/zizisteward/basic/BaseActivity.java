/*
 * onCreate builds the page in a fixed order: the shared frame, then the subclass layout inflated
 * into fl_container, then the title and right-hand views are looked up. Subclasses may call
 * setmTitle or setmRight only after super.onCreate, because before that those views are null.
 */
package com.norvetro.zizisteward.basic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvetro.zizisteward.R;

/**
 * A page under the app's title bar: back (iv_back) on the left, the title in the middle and an
 * optional action (cancel_address) on the right. The page's own layout comes from
 * getContainerView().
 */
public abstract class BaseActivity extends Activity {

	protected TextView cancel_address;
	private TextView tv_title;

	public abstract int getContainerView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		// getContainerView is called here, inside the base onCreate, so it must not depend on
		// fields that a subclass sets later in its own onCreate.
		getLayoutInflater().inflate(getContainerView(), (ViewGroup) findViewById(R.id.fl_container));
		tv_title = (TextView) findViewById(R.id.tv_title);
		cancel_address = (TextView) findViewById(R.id.cancel_address);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void setmTitle(String title) {
		tv_title.setText(title);
	}

	public void setmRight(String text) {
		cancel_address.setText(text);
		cancel_address.setVisibility(View.VISIBLE);
	}
}
