/*
 * Shows a NumberPickerDialog over a plain activity with a start value of 12, checks its title and
 * picker value, then sets 42 and presses the positive button, expecting the listener to receive
 * 42.
 */
package com.pa.dslrcontrolplus.widget.timepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.NumberPicker;

import com.pa.dslrcontrolplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberPickerDialogTest {

	/**
	 * A field because the anonymous listener cannot assign a local variable of the test method.
	 */
	private int numberSet;

	@Test
	public void setHandsThePickedNumberToTheCallback() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		NumberPickerDialog dialog = new NumberPickerDialog(activity, new NumberPickerDialog.OnNumberSetListener() {
			@Override
			public void onNumberSet(NumberPicker view, int number) {
				numberSet = number;
			}
		}, 12);
		dialog.show();
		assertEquals(activity.getString(R.string.set_number), shadowOf(dialog).getTitle().toString());
		NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.numberPicker);
		assertEquals(12, picker.getValue());

		picker.setValue(42);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs anything the click posted before the listener's value is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(42, numberSet);
	}
}
