/*
 * Drives the inventory checklist screen of MainActivity under Robolectric, checking that what the
 * ListView adapter shows matches what TaskerDbHelper5 reads back from the database. Each test
 * opens the screen with the inventory button, types names into the text field and presses the add
 * button. The main looper is idled after clicks that post work, so fragments and dialogs exist
 * before they are queried. Deletes go through a DialogFragment tagged "dialog", whose AlertDialog
 * buttons confirm or cancel.
 */
package com.pa.dslrcontrolplus.inventorychecklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.pa.dslrcontrolplus.MainActivity;
import com.pa.dslrcontrolplus.R;
import com.pa.dslrcontrolplus.inventorychecklist.InventoryTask5.Task5;
import com.pa.dslrcontrolplus.inventorychecklist.InventoryTask5.TaskerDbHelper5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InventoryTask5Test {

	/**
	 * Rebuilt for every test by start, so no test sees another's activity or list.
	 */
	private MainActivity activity;
	private ListView list;

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume, so its views exist before
		// the inventory button is clicked.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.inventory_button).performClick();
		// Runs the work posted by the click before listView1 is looked up.
		idle();
		list = (ListView) activity.findViewById(R.id.listView1);
	}

	private void idle() {
		// Runs every task already queued on the main looper without moving its clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Does not idle: the tests read the adapter and the database straight after it, so adding must
	 * take effect within the click.
	 */
	private void add(String name) {
		((EditText) activity.findViewById(R.id.editText1)).setText(name);
		activity.findViewById(R.id.button1).performClick();
	}

	private List<Task5> stored() {
		// A fresh helper reads the stored rows directly, independent of the adapter's in-memory
		// list.
		return new TaskerDbHelper5(activity).getAllTasks();
	}

	private List<String> names(List<Task5> tasks) {
		List<String> names = new ArrayList<String>();
		for (Task5 task : tasks) {
			names.add(task.getTaskName());
		}
		return names;
	}

	private List<String> shown() {
		List<String> names = new ArrayList<String>();
		// Goes through the adapter rather than child views, so rows that are not laid out still
		// count.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((Task5) list.getAdapter().getItem(i)).getTaskName());
		}
		return names;
	}

	/** The delete confirmation, once the looper has shown it. */
	private AlertDialog dialog() {
		idle();
		// Idling first lets the fragment transaction commit; if no fragment is tagged "dialog",
		// findFragmentByTag returns null and this throws.
		return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
	}

	/** Answers the delete confirmation with the given button. */
	private void answer(int button) {
		dialog().getButton(button).performClick();
		// Lets the work started by the button run before the caller asserts on the list or
		// database.
		idle();
	}

	@Test
	public void addsTasksToTheListAndTheDatabase() {
		add("Tripod");
		add("Flash");
		assertEquals(List.of("Tripod", "Flash"), shown());
		assertEquals(List.of("Tripod", "Flash"), names(stored()));
	}

	@Test
	public void refusesAnEmptyTask() {
		add("");
		assertEquals("Enter the task description first!!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, stored().size());
	}

	@Test
	public void tickingAJustAddedTaskIsStored() {
		add("Tripod");
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.chkStatus)).performClick();
		assertEquals(1, stored().get(0).getStatus());
	}

	/** Presses and holds a row with a finger: down, held past the long-press time, then lifted. */
	private void longPress(int row) {
		idle();
		// getChildAt only sees laid-out rows, hence the idle and the tall screen qualifier on the
		// test that calls this.
		View checkBox = list.getChildAt(row).findViewById(R.id.chkStatus);
		long down = SystemClock.uptimeMillis();
		checkBox.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Advances the clock 100 ms past the long-press timeout so the long-press callback fires
		// before the up event.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		checkBox.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp") // a phone tall enough to show the list under the menu
	public void longPressAsksAndDeletesOnlyThatRowAfterYes() {
		add("Tripod");
		add("Spare battery");
		longPress(1);
		assertTrue(dialog().isShowing());
		// Both rows still have status 0, so holding the checkbox opened the dialog without ticking
		// it.
		assertEquals(List.of(0, 0), List.of(stored().get(0).getStatus(), stored().get(1).getStatus()));
		// Cancelling first must leave both rows; the second long press on row 1 with Yes removes
		// only "Spare battery".
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(List.of("Tripod", "Spare battery"), shown());
		assertEquals(List.of("Tripod", "Spare battery"), names(stored()));
		longPress(1);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of("Tripod"), shown());
		assertEquals(List.of("Tripod"), names(stored()));
	}

	@Test
	public void deleteAllEmptiesListAndDatabase() {
		add("Tripod");
		add("Flash");
		activity.findViewById(R.id.deleteAllButton).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, stored().size());
	}

	@Test
	public void helpButtonOpensTheHelp() {
		activity.findViewById(R.id.inventoryHelp).performClick();
		// Checks only the started intent's target class; the help activity itself is not run.
		assertEquals(inventoryChecklistHelp.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
