/*
 * Keeps a static reference to the running application, set in onCreate, which the static
 * getUserInfo uses to reach the saved user. The real name and ID number live only in memory.
 */
package com.norvetro.zizisteward.basic;

import android.app.Application;

import com.norvetro.zizisteward.bean.UserInfo;
import com.norvetro.zizisteward.utils.GsonUtil;
import com.norvetro.zizisteward.utils.PreferencesUtils;

/**
 * The application: holds the signed-in user and the real name and ID number checked for them.
 */
public class App extends Application {

	private static App instance;
	private UserInfo userInfo;
	private String realName;
	private String idNo;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static App getInstance() {
		return instance;
	}

	/** The user that sign-in saved as JSON under "user_info"; an empty one when none is saved. */
	public static UserInfo getUserInfo() {
		// The user is read once and cached, so later changes to the saved "user_info" are not seen
		// while the process lives. onCreate must already have run, because instance is used
		// unchecked.
		if (instance.userInfo == null) {
			String json = PreferencesUtils.getString(instance, "user_info");
			instance.userInfo = json == null ? new UserInfo() : GsonUtil.getInstance().fromJson(json, UserInfo.class);
		}
		return instance.userInfo;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
}
