/*
 * Opens MainActivity's circles tab for a chosen account and checks what the replies put on screen:
 * counts, list toggles, the extras of pages opened from each list, pull to reload, and the
 * three-group limit. openCircles first waits until both counts leave "0", then until every request
 * thread has ended. Only then does it run the main looper, so no reply lands after the assertions
 * start.
 */
package com.norvetro.zizisteward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.norvetro.zizisteward.http.HttpClientGet;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class IntoRingTest extends ServerTest {

	private MainActivity openCircles(String account) {
		save("user_account", account);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_tab_ring).performClick();
		// tv_friend_num is null until the circles fragment is attached, hence the null check
		// before its text is read.
		waitFor(() -> main.findViewById(R.id.tv_friend_num) != null
				&& !"0".equals(text(main, R.id.tv_friend_num)) && !"0".equals(text(main, R.id.tv_me_num)));
		// the page loads twice (create and resume): let every request end so no late reply lands later
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> Arrays.stream(thread.getStackTrace())
				.anyMatch(frame -> frame.getClassName().startsWith(HttpClientGet.class.getName()))));
		// Runs the callbacks that the finished threads posted to the main looper, so the screen
		// holds the final replies.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static int arrow(MainActivity main, int id) {
		// Gives the resource id that the arrow's drawable was made from, which tells xiangshang
		// from xiangxia.
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void loadsGroupsTogglesListsOpensGroupsAndReloads() {
		MainActivity main = openCircles("zhangsan");
		assertEquals("2", text(main, R.id.tv_me_num));
		assertEquals("2", text(main, R.id.tv_join_num));
		assertEquals("2", text(main, R.id.tv_friend_num));
		ListView join = (ListView) main.findViewById(R.id.ml_join);
		assertEquals(View.GONE, join.getVisibility());
		// ll_join toggles the joined list: one tap shows it with the xiangshang arrow, a second
		// hides it again with xiangxia.
		main.findViewById(R.id.ll_join).performClick();
		assertEquals(View.VISIBLE, join.getVisibility());
		assertEquals(R.drawable.xiangshang, arrow(main, R.id.iv_join));
		main.findViewById(R.id.ll_join).performClick();
		assertEquals(View.GONE, join.getVisibility());
		assertEquals(R.drawable.xiangxia, arrow(main, R.id.iv_join));

		ListView me = (ListView) main.findViewById(R.id.ml_me);
		// Position 0 with no view still reaches the list's click listener, which opens the chat
		// carrying the group's extras.
		me.performItemClick(null, 0, 0);
		Intent chat = started(main);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("g1", chat.getStringExtra("Groupid"));
		assertEquals("跑步圈", chat.getStringExtra("Groupname"));
		assertEquals("3", chat.getStringExtra("Groupmin"));
		assertEquals("1", chat.getStringExtra("Groupisowner"));
		join.performItemClick(null, 1, 1);
		assertEquals("美食分享", started(main).getStringExtra("Groupname"));
		((ListView) main.findViewById(R.id.ml_friend)).performItemClick(null, 0, 0);
		Intent friend = started(main);
		assertEquals(NetworkInformationActivity.class.getName(), friend.getComponent().getClassName());
		assertEquals("friend", friend.getStringExtra("activity"));
		main.findViewById(R.id.ll_new).performClick();
		assertEquals(BuildGroupClassifyActivity.class.getName(), started(main).getComponent().getClassName());

		// Pulling down at the top shows the head, child 0 of the layout, which hides again once
		// the reload's replies are in.
		PullToRefreshLayout refresh = (PullToRefreshLayout) main.findViewById(R.id.refresh_view);
		pullDown(refresh);
		View head = refresh.getChildAt(0);
		assertEquals(View.VISIBLE, head.getVisibility());
		waitFor(() -> head.getVisibility() == View.GONE);

		main.findViewById(R.id.ll_back).performClick();
		// ll_back closes the main screen itself.
		assertTrue(main.isFinishing());
	}

	@Test
	public void ownerOfThreeGroupsCannotCreateAnother() {
		MainActivity main = openCircles("lisi");
		assertEquals("3", text(main, R.id.tv_me_num));
		main.findViewById(R.id.ll_new).performClick();
		// lisi already owns three groups, so ll_new only shows the limit toast and starts nothing.
		assertEquals("目前最多可以创建3个群...", ShadowToast.getTextOfLatestToast());
		assertNull(started(main));
	}

	@Test
	public void reloadWithNoJoinedGroupsDropsTheOldRows() {
		MainActivity main = openCircles("zhangsan");
		// The account is switched after the first load, so the pull reloads as an account in no
		// group and must clear the rows left from zhangsan.
		save("user_account", "zhouqi"); // an account in no group
		PullToRefreshLayout refresh = (PullToRefreshLayout) main.findViewById(R.id.refresh_view);
		pullDown(refresh);
		waitFor(() -> refresh.getChildAt(0).getVisibility() == View.GONE);
		assertEquals(0, ((ListView) main.findViewById(R.id.ml_join)).getAdapter().getCount());
		assertEquals("0", text(main, R.id.tv_join_num));
	}
}
