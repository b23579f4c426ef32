/*
 * Drives the launcher screen under Robolectric against the StandInServer started by ServerTest. It
 * checks that the boutique list fills and that tab clicks swap the content. It checks that a row
 * click starts CapacityCarActivity with that row's extras, and that a pull-down empties and then
 * refills the list. With the server stopped, each failed load must show one toast.
 */
package com.norvetro.zizisteward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.hyphenate.chatuidemo.ui.MainActivity;
import com.norvetro.zizisteward.activity.CapacityCarActivity;
import com.norvetro.zizisteward.fragment.BoutiqueFragment;
import com.zizisteward.view.refresh.SuperListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ServerTest {

	/**
	 * Builds MainActivity from the intent the package manager gives for launching the app, so the
	 * activity sees a launcher start; setup() then runs create, start and resume and makes the
	 * activity visible.
	 */
	private MainActivity launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/**
	 * The adapter set on a list with header views comes back wrapped in a HeaderViewListAdapter,
	 * whose own count includes headers and footers, so this counts only the wrapped data rows.
	 */
	private static int rows(SuperListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void launcherShowsBoutiquePageAndTabsSwitch() {
		MainActivity main = launch();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof BoutiqueFragment);
		SuperListView list = (SuperListView) main.findViewById(R.id.listview_boutique);
		// The rows come from a network load, so the test polls until three arrive instead of
		// asserting at once.
		waitFor(() -> rows(list) == 3);

		main.findViewById(R.id.tv_tab_ring).performClick();
		// Each wait passes once the other tab's view can be found, which shows the click really
		// swapped the content.
		waitFor(() -> main.findViewById(R.id.refresh_view) != null);
		main.findViewById(R.id.tv_tab_boutique).performClick();
		waitFor(() -> main.findViewById(R.id.listview_boutique) != null);
	}

	@Test
	public void boutiqueRowsShowPicturesOpenTheirEntryAndPullReloads() {
		MainActivity main = launch();
		SuperListView list = (SuperListView) main.findViewById(R.id.listview_boutique);
		// Row pictures load apart from the rows, so the wait also needs the first data row's image
		// to be set.
		waitFor(() -> list.getChildCount() > 2 && ((ImageView) list.getChildAt(1).findViewById(R.id.iv_boutique)).getDrawable() != null);

		// row 0 is the refresh header, so the second entry is row 2
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent intent = started(main);
		assertEquals(CapacityCarActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("私人管家", intent.getStringExtra("name"));
		assertEquals("12", intent.getStringExtra("sid"));

		pullDown(list);
		// A pull must clear the list at once, before the reload; the following wait then sees it
		// refill to three.
		assertEquals(0, rows(list));
		waitFor(() -> rows(list) == 3);
	}

	@Test
	public void failedLoadEndsTheRefreshSoAPullTriesAgain() {
		// Stopping the server before launch makes the first load fail; a second toast after the
		// pull shows the failed refresh was ended and a new load began.
		stopServer();
		SuperListView list = (SuperListView) launch().findViewById(R.id.listview_boutique);
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		pullDown(list);
		waitFor(() -> ShadowToast.shownToastCount() == 2);
	}
}
