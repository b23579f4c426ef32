/*
 * Shows the order payment screen, where the next button only raises a toast saying the feature is
 * under construction and the back button finishes the activity.
 */
package com.norvetro.zizisteward;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 支付订单
 * */
public class MedicalOrderPay extends Activity implements View.OnClickListener {
	private TextView tv_next;
	private LinearLayout ll_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_order_pay);
		findViewById();
	}

	private void findViewById() {
		tv_next = (TextView) super.findViewById(R.id.tv_next);
		ll_back = (LinearLayout) super.findViewById(R.id.ll_back);
		tv_next.setOnClickListener(this);
		ll_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks from any view other than the two registered ones fall through the switch and do
		// nothing.
		switch (v.getId()) {
		case R.id.tv_next://下一步
			Toast.makeText(this, "功能正在建设中...", Toast.LENGTH_SHORT).show();
			break;
		case R.id.ll_back://退出
			finish();
			break;

		}
	}
}
