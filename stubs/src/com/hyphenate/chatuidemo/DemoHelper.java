package com.hyphenate.chatuidemo;

/**
 * Stand-in for the chat service's helper, which is outside this code. The chat service itself is
 * not rebuilt: the profile manager only keeps the nickname it is given.
 */
public class DemoHelper {

	private static final DemoHelper INSTANCE = new DemoHelper();
	private final UserProfileManager userProfileManager = new UserProfileManager();

	public static DemoHelper getInstance() {
		return INSTANCE;
	}

	public UserProfileManager getUserProfileManager() {
		return userProfileManager;
	}

	public static class UserProfileManager {
		private String nickName;

		public void updateCurrentUserNickName(String nickName) {
			this.nickName = nickName;
		}
	}
}
