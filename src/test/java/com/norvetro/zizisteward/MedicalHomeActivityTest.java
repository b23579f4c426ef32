/*
 * Checks MedicalHomeActivity against the StandInServer. It verifies that the banner pager and the
 * first recommendation are filled from the response, and which screen each area's click starts. It
 * also verifies the timed banner autoplay and that autoplay ends on destroy, and the toast shown
 * when the request fails. Polling, intent and text lookups come from ServerTest.
 */
package com.norvetro.zizisteward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MedicalHomeActivityTest extends ServerTest {

	/**
	 * Returns the controller, not the activity, so a test can later drive pause, stop and destroy;
	 * callers get a pager that already has an adapter and at least one child page.
	 */
	private ActivityController<MedicalHomeActivity> open() {
		ActivityController<MedicalHomeActivity> controller = Robolectric.buildActivity(MedicalHomeActivity.class).setup();
		ViewPager vp = (ViewPager) controller.get().findViewById(R.id.vp);
		waitFor(() -> vp.getAdapter() != null && vp.getChildCount() > 0);
		return controller;
	}

	@Test
	public void showsBannersAndFirstRecommendationAndOpensEachScreen() {
		MedicalHomeActivity home = open().get();
		ViewPager vp = (ViewPager) home.findViewById(R.id.vp);
		assertEquals(5, vp.getAdapter().getCount());
		assertEquals("白领精英体检套餐", text(home, R.id.tv_record_title));
		assertEquals("慈铭体检", text(home, R.id.tv_record_name));
		assertEquals("¥ 688", text(home, R.id.tv_record_price));
		assertEquals("¥ 980", text(home, R.id.tv_record_price_raw));
		// The original price must be drawn struck through, checked through the strike-through bit
		// of the paint flags.
		assertTrue((((TextView) home.findViewById(R.id.tv_record_price_raw)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

		// findViewWithTag compares tags with equals, so the boxed 0 finds the banner page tagged
		// with position 0.
		vp.findViewWithTag(0).performClick();
		// Each started() call takes the next intent off the queue, so every check sees only the
		// start caused by the click just before it.
		assertTrue(started(home).getStringExtra("url").endsWith("/ad/1"));
		home.findViewById(R.id.ll_one).performClick();
		assertEquals("501", started(home).getStringExtra("id"));
		home.findViewById(R.id.ll_record).performClick();
		assertEquals(PhysicalExaminationMoreActivity.class.getName(), started(home).getComponent().getClassName());
		home.findViewById(R.id.ll_hcu).performClick();
		assertEquals(MedicalActivity.class.getName(), started(home).getComponent().getClassName());
		home.findViewById(R.id.ll_od).performClick();
		assertEquals(FunctionalDevelopmentInterfaceActivity.class.getName(), started(home).getComponent().getClassName());
		home.findViewById(R.id.ll_back).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void autoplayGoesOnFromTheSwipedPageAndStopsWhenThePageCloses() {
		ActivityController<MedicalHomeActivity> controller = open();
		ViewPager vp = (ViewPager) controller.get().findViewById(R.id.vp);
		int before = vp.getCurrentItem();
		// idleMainLooper advances the main looper's clock by 4 s and runs what falls due; exactly
		// one page step in that time is required.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals(before + 1, vp.getCurrentItem());
		// After a manual move to page 3, the next tick must go to 4, so autoplay steps from the
		// current page; from the last of the five pages it wraps to 0.
		vp.setCurrentItem(3);
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals(4, vp.getCurrentItem());
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals(0, vp.getCurrentItem());
		// After destroy, another 4 s must leave the pager on page 0, showing that no autoplay step
		// still runs.
		controller.pause().stop().destroy();
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals(0, vp.getCurrentItem());
	}

	@Test
	public void tellsTheUserWhenTheServerIsDown() {
		// The server is stopped before the activity is built, so its request fails; the toast must
		// begin with the network-request-failed message.
		stopServer();
		Robolectric.buildActivity(MedicalHomeActivity.class).setup();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络请求失败"));
	}
}
