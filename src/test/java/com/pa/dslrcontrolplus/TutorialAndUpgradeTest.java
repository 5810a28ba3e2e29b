/*
 * Robolectric tests for the tutorial pager, whose counter reads page/total and whose Next button
 * turns into Finish on the last page, and for the upgrade screen's dot bar and its
 * store-unavailable toasts. Page counts are read from the text arrays, so adding a page needs no
 * test change.
 */
package com.pa.dslrcontrolplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TutorialAndUpgradeTest {

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static Bitmap bitmapOf(ImageView view) {
		// The cast fails the test if the view holds anything but a BitmapDrawable.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void tutorialNextWalksThePagesAndFinishes() {
		TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		int pages = activity.getResources().getStringArray(R.array.tutorial_texts).length;
		View counter = activity.findViewById(R.id.page_counter);
		View next = activity.findViewById(R.id.next_button);
		assertEquals("1/" + pages, text(counter));
		assertEquals(120, bitmapOf((ImageView) activity.findViewById(R.id.tutorial_page_image)).getWidth());

		next.performClick();
		assertEquals("2/" + pages, text(counter));
		// After the first click shows page 2, pages − 2 more clicks reach the last page: with 5
		// pages, three more give 5/5. The test needs at least two pages.
		for (int i = 2; i < pages; i++) {
			next.performClick();
		}
		assertEquals(pages + "/" + pages, text(counter));
		assertEquals(activity.getString(R.string.finish), text(next));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.skip_button).getVisibility());
		// On the last page Next acts as Finish and closes the activity.
		next.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tutorialSkipFinishes() {
		TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		activity.findViewById(R.id.skip_button).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void upgradeDotsFollowThePage() {
		UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
		LinearLayout dots = (LinearLayout) activity.findViewById(R.id.upgrade_pager_bar);
		// assertSame compares Bitmap instances, relying on drawables loaded from one resource
		// sharing a single Bitmap.
		Bitmap coloured = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.coloured_circle)).getBitmap();
		Bitmap plain = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.circle)).getBitmap();
		assertEquals(activity.getResources().getStringArray(R.array.upgrade_texts).length, dots.getChildCount());
		assertSame(coloured, bitmapOf((ImageView) dots.getChildAt(0)));
		assertSame(plain, bitmapOf((ImageView) dots.getChildAt(1)));

		((ViewPager) activity.findViewById(R.id.upgrade_view_pager)).setCurrentItem(1);
		// The page change updates the dots at once: the coloured dot moves from index 0 to index
		// 1.
		assertSame(plain, bitmapOf((ImageView) dots.getChildAt(0)));
		assertSame(coloured, bitmapOf((ImageView) dots.getChildAt(1)));
	}

	@Test
	public void upgradeReportsTheStoreUnavailable() {
		UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
		// Clears toasts shown during setup so the count of two covers only the button press: first
		// the initializing notice, then, as the latest, the store-unavailable message.
		ShadowToast.reset();
		activity.findViewById(R.id.upgrade_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.initializing_billing_service)));
		assertEquals(activity.getString(R.string.playstore_not_available_message), ShadowToast.getTextOfLatestToast());
	}
}
