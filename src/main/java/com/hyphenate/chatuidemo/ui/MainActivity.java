/*
 * Shows one of two fragments in fl_content, switched by the two tab views, and every create, a
 * re-create included, starts on the boutique one. A static reference to the running screen lets
 * dismiss() close it from code that has no handle on it.
 */
package com.hyphenate.chatuidemo.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norvetro.zizisteward.Fragment_IntoRing;
import com.norvetro.zizisteward.R;
import com.norvetro.zizisteward.fragment.BoutiqueFragment;

/**
 * The app's main screen: the boutique page and the circles page, one at a time, under two tabs.
 */
public class MainActivity extends FragmentActivity {

	private static MainActivity instance;
	/**
	 * Both fragments are made once per screen and reused, and replace swaps whole pages, so
	 * switching back re-attaches the same instance instead of a new one.
	 */
	private final Fragment boutique = new BoutiqueFragment();
	private final Fragment ring = new Fragment_IntoRing();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_main);
		show(boutique);
		findViewById(R.id.tv_tab_boutique).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(boutique);
			}
		});
		findViewById(R.id.tv_tab_ring).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(ring);
			}
		});
	}

	private void show(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
	}

	/** Closes the main screen. */
	public static void dismiss() {
		if (instance != null) {
			instance.finish();
		}
	}
}
