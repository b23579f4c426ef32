/*
 * Collects a real name and ID number and submits them in a request with OPT 7. On success it
 * stores both locally, marks the user as verified and opens the login-password setup screen. A
 * skip click opens the same screen without submitting anything. Both paths forward the invitCode
 * extra this screen received and set the tiaoguo extra: "shiming" after verification and "tiaoguo"
 * after a skip.
 */
package com.norvetro.zizisteward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.norvetro.zizisteward.utils.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名验证 登录
 *
 */
public class RealNameActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_login;
	private EditText et_real_name;
	private EditText et_identity;
	/**
	 * Read from the launching intent's invitCode extra and passed on unchanged; it is null when
	 * the extra is absent.
	 */
	private String mInvitCode;
	private Intent mIntent;
	private String name;
	private String identity;

	@Override
	public int getContainerView() {
		return R.layout.activity_real_name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setmTitle("实名认证");
		setmRight("跳过");
		mInvitCode = getIntent().getStringExtra("invitCode");

		tv_login = (TextView) findViewById(R.id.tv_login);
		et_real_name = (EditText) findViewById(R.id.et_real_name);
		et_identity = (EditText) findViewById(R.id.et_identity);
		initLayout();
	}

	private void initLayout() {
		tv_login.setOnClickListener(this);
		// cancel_address is inherited from BaseActivity; a click on it takes the skip branch in
		// onClick.
		cancel_address.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login:
			name = et_real_name.getText().toString().trim();
			identity = et_identity.getText().toString().trim();

			// The name is checked before the ID number, so with both fields empty only the name
			// prompt appears. Both values are trimmed first, so input made only of spaces counts
			// as empty.
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(identity)) {
				Toast.makeText(this, "请输入您的身份证号", Toast.LENGTH_SHORT).show();
			} else {

				CustomDialogUtils.startCustomProgressDialog(
						RealNameActivity.this, "正在实名认证!");
				Map<String, String> map = new HashMap<String, String>();
				map.put("OPT", "7");
				map.put("realName", name);
				map.put("idNo", identity);
				// The progress dialog started above is stopped only inside these callbacks, so
				// each outcome must reach one of them for the dialog to close.
				new HttpClientGet(RealNameActivity.this, null, map, false,
						new HttpClientGet.CallBacks<String>() {
							private BasicParameterBean bean;

							@Override
							public void onSuccess(String result) {
								Log.i("test", "实名认证消息" + result);

								// The chat profile nickname is set to the entered name before the
								// reply is parsed.
								DemoHelper.getInstance()
										.getUserProfileManager()
										.updateCurrentUserNickName(name);

								// The reply is parsed only for its message text; the local name,
								// ID and verified flag below are set whatever that message says.
								bean = GsonUtil.getInstance().fromJson(result,
										BasicParameterBean.class);
								Toast.makeText(RealNameActivity.this,
										bean.getMsg(), Toast.LENGTH_SHORT)
										.show();
								App.getInstance().setRealName(name);
								App.getInstance().setIdNo(identity);
								App.getUserInfo().setIsIdNumberVerified("1");
								CustomDialogUtils
										.stopCustomProgressDialog(RealNameActivity.this);

								// This screen does not call finish, so it stays on the back stack
								// beneath the password screen.
								mIntent = new Intent(RealNameActivity.this,
										SettingLoginPsdActivity.class);
								mIntent.putExtra("tiaoguo", "shiming");
								mIntent.putExtra("invitCode", mInvitCode);
								startActivity(mIntent);
							}

							@Override
							public void onFailure(MyError myError) {
								super.onFailure(myError);
								CustomDialogUtils
										.stopCustomProgressDialog(RealNameActivity.this);
							}
						});

			}
			break;
		case R.id.cancel_address:
			mIntent = new Intent(RealNameActivity.this,
					SettingLoginPsdActivity.class);
			mIntent.putExtra("tiaoguo", "tiaoguo");
			mIntent.putExtra("invitCode", mInvitCode);
			startActivity(mIntent);
			break;
		}
	}
}
