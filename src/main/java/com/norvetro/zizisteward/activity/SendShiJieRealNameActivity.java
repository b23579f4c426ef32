/*
 * Collects a real name and ID number and submits them in a request with OPT 7, together with a
 * signed user_id built from the logged-in user's id. On success it updates the chat profile
 * nickname, stores the name, ID and verified flag locally, then returns result code 222 to the
 * caller and closes. The on-screen back area and the hardware back key both just finish the screen
 * without setting a result, so the caller receives the default cancelled result.
 */
package com.norvetro.zizisteward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chatuidemo.DemoHelper;
import com.norvetro.zizisteward.R;
import com.norvetro.zizisteward.basic.App;
import com.norvetro.zizisteward.basic.BaseActivity;
import com.norvetro.zizisteward.bean.BasicParameterBean;
import com.norvetro.zizisteward.http.HttpClientGet;
import com.norvetro.zizisteward.http.MyError;
import com.norvetro.zizisteward.utils.CustomDialogUtils;
import com.norvetro.zizisteward.utils.EncryptUtils;
import com.norvetro.zizisteward.utils.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名验证 登录
 *
 */
public class SendShiJieRealNameActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_login;
	private EditText et_real_name;
	private EditText et_identity;
	private String name;
	private String identity;
	private RelativeLayout mIv_back;
	private Intent mIntent;

	@Override
	public int getContainerView() {
		return R.layout.activity_send_shijie_real_name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setmTitle("实名认证");
		tv_login = (TextView) findViewById(R.id.tv_login);
		et_real_name = (EditText) findViewById(R.id.et_real_name);
		et_identity = (EditText) findViewById(R.id.et_identity);
		mIv_back = (RelativeLayout) findViewById(R.id.iv_back);
		initLayout();
	}

	private void initLayout() {
		tv_login.setOnClickListener(this);
		mIv_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login:
			name = et_real_name.getText().toString().trim();
			identity = et_identity.getText().toString().trim();

			// The name is checked before the ID number, and trimming makes input of only spaces
			// count as empty.
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(identity)) {
				Toast.makeText(this, "请输入您的身份证号", Toast.LENGTH_SHORT).show();
			} else {

				// The dialog is stopped only in the success and failure callbacks below.
				CustomDialogUtils.startCustomProgressDialog(
						SendShiJieRealNameActivity.this, "正在实名认证!");
				Map<String, String> map = new HashMap<String, String>();
				map.put("OPT", "7");
				map.put("realName", name);
				map.put("idNo", identity);
				// The current user's id is converted to a Long, signed by EncryptUtils.addSign
				// with the argument "u", and sent as user_id. This needs App.getUserInfo to hold a
				// logged-in user.
				map.put("user_id", EncryptUtils.addSign(Long.valueOf(App.getUserInfo().getId()), "u"));
				new HttpClientGet(SendShiJieRealNameActivity.this, null, map,
						false, new HttpClientGet.CallBacks<String>() {
							private BasicParameterBean bean;

							@Override
							public void onSuccess(String result) {
								System.out.println("实名认证" + result);

								// The nickname changes before the reply is parsed, so it is
								// updated even when the returned message reports a problem.
								DemoHelper.getInstance()
										.getUserProfileManager()
										.updateCurrentUserNickName(name);

								bean = GsonUtil.getInstance().fromJson(result,
										BasicParameterBean.class);
								Toast.makeText(SendShiJieRealNameActivity.this,
										bean.getMsg(), Toast.LENGTH_SHORT)
										.show();
								App.getInstance().setRealName(name);
								App.getInstance().setIdNo(identity);
								App.getUserInfo().setIsIdNumberVerified("1");
								CustomDialogUtils
										.stopCustomProgressDialog(SendShiJieRealNameActivity.this);
								// The launching intent itself is returned as the result data, so
								// the caller gets its own extras back together with code 222.
								Intent intent = getIntent();
								setResult(222, intent);
								finish();
							}

							@Override
							public void onFailure(MyError myError) {
								super.onFailure(myError);
								CustomDialogUtils
										.stopCustomProgressDialog(SendShiJieRealNameActivity.this);
							}
						});

			}
			break;
		case R.id.iv_back:
			finish();
			break;
		}
	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
