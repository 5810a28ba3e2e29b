/*
 * Robolectric tests for the home screen: each button must reach its activity or fragment, and the
 * More apps prompt shown at launch must keep appearing until one of its two buttons is pressed.
 * Several tests launch the activity more than once, so that choice has to outlive a single
 * activity instance.
 */
package com.pa.dslrcontrolplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.pa.dslrcontrolplus.calculators.CalcMainFrag;
import com.pa.dslrcontrolplus.draganddrop.DragAndDrop;
import com.pa.dslrcontrolplus.inventorychecklist.InventoryTask5.InventoryTask5;
import com.pa.dslrcontrolplus.lightMeter.LightMeterMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity start() {
		// Clears Robolectric's dialog records so each launch is judged on its own; idling then
		// runs the work the launch posted to the main thread.
		ShadowDialog.reset();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private AlertDialog otherAppsDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog shown earlier but now closed counts as absent, so assertNull means the prompt
		// did not appear on this launch.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachButtonLeadsToItsScreen() {
		MainActivity activity = start();
		int[] buttons = { R.id.calculators_button, R.id.light_meter_button, R.id.lighting_diagram_button,
				R.id.upgrade_button, R.id.tutorial_button };
		Class<?>[] screens = { CalcMainFrag.class, LightMeterMain.class, DragAndDrop.class, UpgradeActivity.class,
				TutorialActivity.class };
		// buttons and screens are parallel arrays; getNextStartedActivity removes the intent it
		// returns, so each pass checks the intent its own click started.
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		activity.findViewById(R.id.inventory_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof InventoryTask5);
		activity.findViewById(R.id.more_apps_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MoreAppsFragment);
	}

	@Test
	public void otherAppsDialogShowsUntilAButtonIsPicked() {
		start();
		AlertDialog dialog = otherAppsDialog();
		assertEquals("More apps", shadowOf(dialog).getTitle().toString());
		// Cancelling is not a choice: the next launch must still show the prompt, or the press
		// below would fail on null.
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		start();
		press(otherAppsDialog(), DialogInterface.BUTTON_POSITIVE);
		start();
		assertNull(otherAppsDialog());
	}

	@Test
	public void showAppsOpensTheStoreSearchAndStopsTheDialog() {
		MainActivity activity = start();
		// The negative button opens a store search through a market: URI and also stops the
		// prompt.
		press(otherAppsDialog(), DialogInterface.BUTTON_NEGATIVE);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:Sample Publisher", intent.getDataString());
		start();
		assertNull(otherAppsDialog());
	}

	@Test
	public void showAppsWithoutAStoreAppSaysSoAndStopsTheDialog() {
		MainActivity activity = start();
		// With checkActivities on, starting an intent nothing resolves throws
		// ActivityNotFoundException, so the button takes the no-store path and shows its toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		press(otherAppsDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("No app found to open the store", ShadowToast.getTextOfLatestToast());
		start();
		assertNull(otherAppsDialog());
	}
}
