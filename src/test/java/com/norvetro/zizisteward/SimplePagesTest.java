/*
 * Checks three screens that need no server, so it uses the plain Robolectric runner instead of
 * ServerTest. It covers the order-pay page's under-construction toast and back button, the
 * location page's title, and DemoActivity's three-button menu dialog.
 */
package com.norvetro.zizisteward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvetro.zizisteward.activity.AainLocationActivity;
import com.norvetro.zizisteward.activity.DemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SimplePagesTest {

	@Test
	public void orderPayNextSaysUnderConstructionAndBackCloses() {
		MedicalOrderPay pay = Robolectric.buildActivity(MedicalOrderPay.class).setup().get();
		pay.findViewById(R.id.tv_next).performClick();
		// The toast alone answers the click; the page must stay open after it.
		assertEquals("功能正在建设中...", ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());
		pay.findViewById(R.id.ll_back).performClick();
		assertTrue(pay.isFinishing());
	}

	@Test
	public void locationPageShowsItsLayout() {
		AainLocationActivity location = Robolectric.buildActivity(AainLocationActivity.class).setup().get();
		// The layout's root view is the first child of android.R.id.content, and it must be a
		// TextView holding the current-location title.
		ViewGroup content = (ViewGroup) location.findViewById(android.R.id.content);
		assertEquals("当前位置", ((TextView) content.getChildAt(0)).getText().toString());
	}

	@Test
	public void menuOpensWithThreeButtonsAndEachTapClosesIt() {
		DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
		// Opens the menu once per button, so each of the three is tapped on a dialog of its own.
		for (int i = 0; i < 3; i++) {
			demo.findViewById(R.id.button_menu).performClick();
			// The latest dialog is the one this round's click opened.
			Dialog menu = ShadowDialog.getLatestDialog();
			assertTrue(menu.isShowing());
			// The dialog's layout root must hold exactly the three buttons as direct children, and
			// tapping any one must dismiss the dialog.
			ViewGroup buttons = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(3, buttons.getChildCount());
			buttons.getChildAt(i).performClick();
			assertFalse(menu.isShowing());
		}
	}
}
