/*
 * Tests the two real-name pages against the StandInServer. RealNameActivity, reached from sign-up,
 * refuses empty fields with a toast and no dialog. On success it saves the verified flag and
 * starts SettingLoginPsdActivity, passing the invite code on. SendShiJieRealNameActivity uses a
 * saved user and finishes with result code 222, or RESULT_CANCELED on back.
 */
package com.norvetro.zizisteward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.norvetro.zizisteward.activity.RealNameActivity;
import com.norvetro.zizisteward.activity.SendShiJieRealNameActivity;
import com.norvetro.zizisteward.activity.SettingLoginPsdActivity;
import com.norvetro.zizisteward.basic.App;
import com.norvetro.zizisteward.utils.GsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RealNameTest extends ServerTest {

	/**
	 * An ID number that must pass the check, used on every success path.
	 */
	private static final String ID_NO = "11010519491231002X";

	/**
	 * Both pages use these view ids, so one helper drives either; the click on tv_login submits
	 * the form.
	 */
	private static void fill(Activity page, String name, String idNo) {
		((EditText) page.findViewById(R.id.et_real_name)).setText(name);
		((EditText) page.findViewById(R.id.et_identity)).setText(idNo);
		page.findViewById(R.id.tv_login).performClick();
	}

	@Test
	public void signUpCheckAsksForBothFieldsThenVerifiesAndGoesOn() {
		Intent intent = new Intent().putExtra("invitCode", "A7");
		RealNameActivity page = Robolectric.buildActivity(RealNameActivity.class, intent).setup().get();
		// A name of a single space must be refused just like an empty one.
		fill(page, " ", ID_NO);
		assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
		fill(page, "张三", "");
		assertEquals("请输入您的身份证号", ShadowToast.getTextOfLatestToast());
		// Neither refusal may open a dialog; Robolectric's dialog record starts empty for each
		// test, so null means none appeared.
		assertNull(ShadowDialog.getLatestDialog());

		fill(page, "张三", ID_NO);
		// Success is detected by the next activity starting; peek leaves the intent queued for
		// started() below.
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
		// The saved user info, serialised again, must carry the verified flag as the string "1".
		assertTrue(GsonUtil.getInstance().toJson(App.getUserInfo()).contains("\"isIdNumberVerified\":\"1\""));
		Intent next = started(page);
		assertEquals(SettingLoginPsdActivity.class.getName(), next.getComponent().getClassName());
		// The extra tiaoguo records how the next page was reached: shiming after verifying,
		// tiaoguo after the cancel_address button. The invite code A7 is passed on either way.
		assertEquals("shiming", next.getStringExtra("tiaoguo"));
		assertEquals("A7", next.getStringExtra("invitCode"));

		page.findViewById(R.id.cancel_address).performClick();
		next = started(page);
		assertEquals("tiaoguo", next.getStringExtra("tiaoguo"));
		assertEquals("A7", next.getStringExtra("invitCode"));
	}

	@Test
	public void laterCheckSendsTheSignedUserAndReturns222() {
		// Saves a user record under user_info, as sign-in does, so the page has a user to send
		// with the check.
		save("user_info", "{\"id\":\"1001\"}");
		SendShiJieRealNameActivity page = Robolectric.buildActivity(SendShiJieRealNameActivity.class).setup().get();
		fill(page, "张三", ID_NO);
		waitFor(page::isFinishing);
		assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
		// On success the page must finish with result code 222; a back press on a fresh page must
		// give RESULT_CANCELED instead.
		assertEquals(222, shadowOf(page).getResultCode());

		SendShiJieRealNameActivity other = Robolectric.buildActivity(SendShiJieRealNameActivity.class).setup().get();
		// onKeyDown is called directly with a back event, so the page's own key handler is what
		// must finish it.
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(other.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
	}
}
