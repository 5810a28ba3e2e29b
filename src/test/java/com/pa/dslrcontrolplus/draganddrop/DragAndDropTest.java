/*
 * Robolectric tests for the lighting diagram screen: adding items from the object list, rotating
 * and deleting the current item, saving to and loading from text files, sharing a PNG, and
 * deleting a saved file by long press. A fresh activity is built before every test, and the
 * DragDropView is taken as the first child of llMainContainer.
 */
package com.pa.dslrcontrolplus.draganddrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pa.dslrcontrolplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DragAndDropTest {

	private DragAndDrop activity;
	private DragDropView diagram;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(DragAndDrop.class).setup().get();
		diagram = (DragDropView) ((LinearLayout) activity.findViewById(R.id.llMainContainer)).getChildAt(0);
	}

	private void pick(ListView list, int position) {
		// Passes position as both position and id, with a freshly built row as the clicked view;
		// idling runs anything the click posted.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void press(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Bitmap bitmapOf(View view) {
		return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
	}

	private Bitmap bitmapOf(int drawable) {
		return ((BitmapDrawable) activity.getResources().getDrawable(drawable)).getBitmap();
	}

	/** Adds a camera and a strobe from the list, turns the strobe right twice. */
	private void buildDiagram() {
		ListView objects = (ListView) activity.findViewById(R.id.objects_list_view);
		// Positions 1 and 2 are the camera and the strobe, both added unrotated. The strobe, added
		// last, is the one the rotate buttons turn, 10° per press, so two presses give 20°.
		pick(objects, 1);
		pick(objects, 2);
		press(R.id.rotate_right_button);
		press(R.id.rotate_right_button);
	}

	@Test
	public void addsUnturnedItemsAndRotatesOrDeletesTheLastClicked() {
		buildDiagram();
		assertEquals(2, diagram.getChildCount());
		View camera = diagram.getChildAt(0);
		View strobe = diagram.getChildAt(1);
		assertSame(bitmapOf(R.drawable.camera1), bitmapOf(camera));
		assertEquals(0f, camera.getRotation(), 0f);
		assertEquals(20f, strobe.getRotation(), 0f);

		// An ACTION_UP on the camera alone makes it the current item; one left press then gives
		// −10°.
		camera.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 300, 0));
		press(R.id.rotate_left_button);
		assertEquals(-10f, camera.getRotation(), 0f);
		// Deleting removes only the current camera, leaving the strobe instance at index 0.
		press(R.id.delete_button);
		assertEquals(1, diagram.getChildCount());
		assertSame(strobe, diagram.getChildAt(0));
	}

	/** Saves the diagram under the name studio and returns its file. */
	private File saveStudio() {
		press(R.id.save_diagram_button);
		Dialog save = ShadowDialog.getLatestDialog();
		((EditText) save.findViewById(R.id.file_name_edittext)).setText("studio");
		// The click writes the file synchronously, so the path can be checked straight after;
		// studio gets no extension.
		save.findViewById(R.id.save_button).performClick();
		return new File(Environment.getExternalStorageDirectory(), "BasicDragAndDrop/studio");
	}

	/** Opens the load dialog and returns its list of file names. */
	private ListView openLoad() {
		press(R.id.load_diagram_button);
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.file_names_listview);
	}

	@Test
	public void savesAndLoadsTheDiagram() throws Exception {
		buildDiagram();
		File file = saveStudio();
		// One newline-terminated line per item, fields joined by ###: item name, left margin, top
		// margin and rotation in whole degrees; both items sit at 50, 50.
		assertEquals("camera###50###50###0\nstrobe###50###50###20\n",
				new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

		// Clearing the view first means any items that reappear came from the file.
		diagram.removeAllViews();
		ListView files = openLoad();
		assertEquals("studio", files.getAdapter().getItem(0));
		pick(files, 0);
		assertEquals(2, diagram.getChildCount());
		int[] types = { R.drawable.camera1, R.drawable.strobe1 };
		for (int i = 0; i < 2; i++) {
			View item = diagram.getChildAt(i);
			assertSame(bitmapOf(types[i]), bitmapOf(item));
			assertEquals(50, ((FrameLayout.LayoutParams) item.getLayoutParams()).leftMargin);
			assertEquals(50, ((FrameLayout.LayoutParams) item.getLayoutParams()).topMargin);
			// i × 20 gives 0° for the camera and 20° for the strobe, matching the saved lines.
			assertEquals(i * 20f, item.getRotation(), 0f);
		}
	}

	@Test
	public void sharesAPictureOfTheDiagram() {
		// Sharing writes to external storage, so the test marks it mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		buildDiagram();
		press(R.id.share_diagram_button);
		// The image goes to DragDrop, a different folder from the BasicDragAndDrop one used for
		// saves.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "DragDrop/shareDiagram.png").isFile());
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void longPressOnAFileAsksBeforeDeletingAndLoadsNothing() {
		buildDiagram();
		View camera = diagram.getChildAt(0);
		File file = saveStudio();
		ListView files = openLoad();
		Dialog load = ShadowDialog.getLatestDialog();
		View row = files.getChildAt(0);
		// The long press is built by hand: ACTION_DOWN inside the first row, the clock advanced
		// past the long-press timeout with 300 ms to spare, then ACTION_UP with the same down
		// time.
		long down = SystemClock.uptimeMillis();
		files.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, row.getTop() + 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 300));
		files.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, row.getTop() + 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// A long press must neither load the file nor close the dialog: the load dialog stays open
		// and the diagram still holds the original camera view.
		assertTrue(load.isShowing());
		assertSame(camera, diagram.getChildAt(0));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming the prompt deletes the saved file from storage.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(file.exists());
	}
}
