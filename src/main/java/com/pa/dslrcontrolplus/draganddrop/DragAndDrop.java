/*
 * Hosts a lighting-diagram editor built around a DragDropView added to the main container. Picking
 * a row in the object list adds a picture item, and the rotate and delete buttons act on the
 * view's lastClickedView. Saving turns every child into a "type###x###y###rotation" line and hands
 * the text to SaveCustomDialogBox, while loading hands the editor view to LoadCustomDialogBox.
 * Sharing snapshots the container into a PNG on external storage and sends it with a text message
 * through a chooser.
 */
package com.pa.dslrcontrolplus.draganddrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.pa.dslrcontrolplus.R;

import java.io.File;
import java.io.FileOutputStream;

public class DragAndDrop extends ActionBarActivity {

	/**
	 * Holds the activity itself, so the anonymous listeners below can create ImageViews and read
	 * resources.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draganddrop);

		context = this;
		getSupportActionBar().hide();

		Button rotateLeftButton = (Button) findViewById(R.id.rotate_left_button);
		Button rotateRightButton = (Button) findViewById(R.id.rotate_right_button);
		Button deleteButton = (Button) findViewById(R.id.delete_button);
		Button loadButton = (Button) findViewById(R.id.load_diagram_button);
		Button saveButton = (Button) findViewById(R.id.save_diagram_button);
		Button shareButton = (Button) findViewById(R.id.share_diagram_button);

		LinearLayout llContainerMain = (LinearLayout) findViewById(R.id.llMainContainer);

		// Final so the anonymous listeners can capture it; every list, button and save handler
		// below works on this one instance.
		final DragDropView dragDropView = new DragDropView(context);
		dragDropView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Adding it to llMainContainer puts the diagram inside the view that shareit later
		// captures.
		llContainerMain.addView(dragDropView);

		// initialize the object list view and set an on click listener
		ListView objectsListView;
		objectsListView = (ListView) findViewById(R.id.objects_list_view);
		ObjectListViewAdapter objectListViewAdapter = new ObjectListViewAdapter(
				this);
		objectsListView.setAdapter(objectListViewAdapter);
		objectsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View itemView,
					int position, long id) {
				// List positions 0 to 4 map to subject, camera, strobe, softbox and umbrella; any
				// other position adds nothing. Each new item is placed unturned at 50, 50 with size
				// 150 by 150.
				if (position == 0) {

					ImageView ivTest = new ImageView(context);
					ivTest.setImageDrawable(context.getResources().getDrawable(
							R.drawable.subject1));
					dragDropView.AddDraggableView(ivTest, 50, 50, 150);
				} else if (position == 1) {

					ImageView ivTest = new ImageView(context);
					ivTest.setImageDrawable(context.getResources().getDrawable(
							R.drawable.camera1));
					dragDropView.AddDraggableView(ivTest, 50, 50, 150);
				} else if (position == 2) {

					ImageView ivTest = new ImageView(context);
					ivTest.setImageDrawable(context.getResources().getDrawable(
							R.drawable.strobe1));
					dragDropView.AddDraggableView(ivTest, 50, 50, 150);
				} else if (position == 3) {

					ImageView ivTest = new ImageView(context);
					ivTest.setImageDrawable(context.getResources().getDrawable(
							R.drawable.softbox1));
					dragDropView.AddDraggableView(ivTest, 50, 50, 150);
				} else if (position == 4) {

					ImageView ivTest = new ImageView(context);
					ivTest.setImageDrawable(context.getResources().getDrawable(
							R.drawable.umbrella1));
					dragDropView.AddDraggableView(ivTest, 50, 50, 150);
				}
			}

		});

		// Rotation is in degrees and is not wrapped: from 0, two presses give -20, and thirty-six
		// give -360.
		rotateLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("Button clicked: ", "Rotate Left Button");

				// Does nothing while the view has no last clicked item.
				if (dragDropView.lastClickedView != null) {
					dragDropView.lastClickedView
							.setRotation(dragDropView.lastClickedView
									.getRotation() - 10);
				}

			}
		});

		rotateRightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("Button clicked: ", "Rotate Right Button");

				if (dragDropView.lastClickedView != null) {
					dragDropView.lastClickedView
							.setRotation(dragDropView.lastClickedView
									.getRotation() + 10);
				}

			}
		});

		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("Button clicked: ", "Delete Button");

				if (dragDropView.lastClickedView != null) {
					// Removing the child also drops it from the text built by the save handler and
					// from the shared picture.
					dragDropView.removeView(dragDropView.lastClickedView);
				}

			}
		});

		loadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog gets both the activity and the editor view.
				LoadCustomDialogBox lcdb = new LoadCustomDialogBox(
						DragAndDrop.this, dragDropView);
				lcdb.show();
				Log.e("Button clicked: ", "Load Button");

			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Collects one newline-terminated line per child of the editor.
				String data = "";

				// Reference bitmaps for the five item types, loaded the same way the list handler
				// loads them, so each child's bitmap can be matched to a type name.
				ImageView subjectImageView = new ImageView(context);
				subjectImageView.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.subject1));
				Bitmap subjectBitmap = ((BitmapDrawable) subjectImageView
						.getDrawable()).getBitmap();

				ImageView cameraImageView = new ImageView(context);
				cameraImageView.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.camera1));
				Bitmap cameraBitmap = ((BitmapDrawable) cameraImageView
						.getDrawable()).getBitmap();

				ImageView strobeImageView = new ImageView(context);
				strobeImageView.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.strobe1));
				Bitmap strobeBitmap = ((BitmapDrawable) strobeImageView
						.getDrawable()).getBitmap();

				ImageView softboxImageView = new ImageView(context);
				softboxImageView.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.softbox1));
				Bitmap softboxBitmap = ((BitmapDrawable) softboxImageView
						.getDrawable()).getBitmap();

				ImageView umbrellaImageView = new ImageView(context);
				umbrellaImageView.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.umbrella1));
				Bitmap umbrellaBitmap = ((BitmapDrawable) umbrellaImageView
						.getDrawable()).getBitmap();

				// Visits children in view order, which sets the order of lines in the saved text.
				for (int i = 0; i < dragDropView.getChildCount(); i++) {
					String objectType = "";
					// Both casts assume every child is an ImageView holding a BitmapDrawable,
					// which is what the list handler adds.
					ImageView tempView = (ImageView) dragDropView.getChildAt(i);
					Bitmap bitmap = ((BitmapDrawable) tempView.getDrawable())
							.getBitmap();
					// A bitmap that matches none of the five leaves objectType empty, so its line
					// begins with "###".
					if (bitmap.equals(subjectBitmap)) {
						objectType = "subject";
					} else if (bitmap.equals(cameraBitmap)) {
						objectType = "camera";
					} else if (bitmap.equals(strobeBitmap)) {
						objectType = "strobe";
					} else if (bitmap.equals(softboxBitmap)) {
						objectType = "softbox";
					} else if (bitmap.equals(umbrellaBitmap)) {
						objectType = "umbrella";
					}
					// Position and angle are cut to whole numbers: x 123.7, y 50.0 and rotation
					// -10.0 give "camera###123###50###-10".
					int x = (int) tempView.getX();
					int y = (int) tempView.getY();
					int rotation = (int) tempView.getRotation();
					data += objectType + "###" + String.valueOf(x) + "###"
							+ String.valueOf(y) + "###"
							+ String.valueOf(rotation) + "\n";
				}

				// The dialog receives the finished text.
				SaveCustomDialogBox scdb = new SaveCustomDialogBox(
						DragAndDrop.this, data);
				scdb.show();

				Log.e("Button clicked: ", "Save Button");

			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				shareit();

			}
		});

	}

	// Take screenshot and hand it to a share chooser
	File picFile;

	/**
	 * Needs a laid-out llMainContainer, because the snapshot comes from its drawing cache. The
	 * intent at the end always points at the fixed file path.
	 */
	public void shareit() {
		// Get Main container layout to be saved as Image
		View view = findViewById(R.id.llMainContainer); 
		view.getRootView();

		// When external storage is not mounted, the capture block is skipped and execution goes
		// straight to building the share intent.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File picDir = new File(Environment.getExternalStorageDirectory()
					+ "/DragDrop");
			// If the directory doesn't exist, create it
			if (!picDir.exists()) {
				// mkdir creates only this last directory level, and its result is not checked.
				picDir.mkdir();
			}

			// Turning the cache on lets getDrawingCache return a bitmap of the container; the
			// finally block below releases it.
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache(true);
			Bitmap bitmap = view.getDrawingCache();

			// The fixed name means each share overwrites the previous picture. createNewFile
			// returns false for an existing file, and FileOutputStream then truncates it.
			String fileName = "shareDiagram.png";
			picFile = new File(picDir + "/" + fileName);
			try {
				picFile.createNewFile();
				FileOutputStream picOut = new FileOutputStream(picFile);
				try {
					// Keeps the full width and the top part of the height: a 1200-pixel-high
					// capture becomes 1000 pixels.
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
							(int) (bitmap.getHeight() / 1.2));

					// Save to external storage
					boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100,
							picOut);
					// If saved to external storage then show message
					if (saved) {
						// Shown only when compress reports success. PNG is lossless, so the
						// quality value 100 does not change the output.
						Toast.makeText(getApplicationContext(),
								"Image saved to your device Pictures" + " directory!",
								Toast.LENGTH_SHORT).show();
					}
				} finally {
					// Closed also when cropping or compressing throws.
					picOut.close();
				}
			} catch (Exception e) {
				// Any failure while creating, writing or closing the file ends up here.
				e.printStackTrace();
				// Without a freshly written image there is nothing to share.
				Toast.makeText(getApplicationContext(), "Could not save the image to share",
						Toast.LENGTH_SHORT).show();
				return;
			} finally {
				// Runs on both the success path and the early return, so the cache never outlives
				// this call.
				view.destroyDrawingCache();
			}
		}
		// Google Play Store link
		String playStoreLink = "https://play.google.com/store/apps/details?id="
				+ getPackageName();
		// The message text includes a store link built from this app's package name.
		String msg = "Lighting diagram made with Photographer's Arsenal app. Check it out here! "
				+ playStoreLink;

		// Builds the same path that picFile was given above.
		String imagePath = Environment.getExternalStorageDirectory()
				+ "/DragDrop/shareDiagram.png";
		File imageFileToShare = new File(imagePath);
		// A file scheme Uri that points straight at the file on external storage.
		Uri uri = Uri.fromFile(imageFileToShare);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.putExtra(Intent.EXTRA_TEXT, msg);
		share.putExtra(Intent.EXTRA_STREAM, uri);
		// The stream is a PNG picture; the message rides along as EXTRA_TEXT.
		share.setType("image/png");
		// The chooser lets the user pick the app that receives the picture and the text.
		startActivity(Intent.createChooser(share, "Share Image!"));
	}

}
