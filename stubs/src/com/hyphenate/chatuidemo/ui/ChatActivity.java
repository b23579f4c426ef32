package com.hyphenate.chatuidemo.ui;

import android.os.Bundle;

import com.norvetro.zizisteward.R;
import com.norvetro.zizisteward.basic.BaseActivity;

/**
 * Stand-in for the chat service's chat screen, which is outside this code: it shows the name of
 * the group it is handed ("Groupname") and closes on back.
 */
public class ChatActivity extends BaseActivity {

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
