package com.pa.dslrcontrolplus.draganddrop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pa.dslrcontrolplus.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists saved diagram files, deletes one on long press, and rebuilds the DragDropView from one on
 * tap.
 */
public class LoadCustomDialogBox extends Dialog implements View.OnClickListener {

	public Activity c;
	public Button cancelButton;
	DragDropView dragDropView;

	public ListView fileNamesListView;

	public LoadCustomDialogBox(Activity a, DragDropView dragDropView) {
		super(a);
		c = a;
		this.dragDropView = dragDropView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle("Select a file to load!");
		getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(R.layout.activity_loadfilediag);

		cancelButton = (Button) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(this);

		fileNamesListView = (ListView) findViewById(R.id.file_names_listview);

		List<String> fileNameArrayList = new ArrayList<String>();

		File sdCard = Environment.getExternalStorageDirectory();
		Log.e("File Path", sdCard.toString());
		File dir = new File(sdCard, "/BasicDragAndDrop");
		Log.e("File Path", dir.toString());

		// listFiles returns null when the folder is missing or unreadable; an existing empty
		// folder shows neither the toast nor any list.
		if (dir.listFiles() != null) {
			for (File f : dir.listFiles()) {
				if (f.isFile()) {
					String fileName = f.getName();
					fileNameArrayList.add(fileName);
				}
				// Rebuilt on every loop pass; only the last adapter, holding all file names,
				// stays.
				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(c,
						android.R.layout.simple_list_item_1, fileNameArrayList);
				fileNamesListView.setAdapter(arrayAdapter);
			}
		} else {
			Toast.makeText(c, "No saved files found", Toast.LENGTH_SHORT)
					.show();
		}

		fileNamesListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int position, long id) {
						// Stored in a field because the Yes handler runs later, after this method
						// returns.
						pos = position;

						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								getContext());

						// set dialog message
						alertDialogBuilder
								.setMessage("Are you sure you want to delete this diagram?");

						alertDialogBuilder.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});

						// if this button is clicked, delete the selected file
						alertDialogBuilder.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										// The list is not refreshed after deletion, so the removed
										// name stays visible until the dialog is reopened.
										String fileName = fileNamesListView
												.getItemAtPosition(pos)
												.toString();

										String root = Environment
												.getExternalStorageDirectory()
												.toString();
										File myDir = new File(
												root + "/BasicDragAndDrop");

										if (myDir.exists()) {
											File file = new File(myDir + "/"
													+ fileName);
											file.delete();

										}
									}
								});

						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();

						// show it
						alertDialog.show();

						// Returning true consumes the long press, so lifting the finger does not
						// also load the file and dismiss this dialog.
						return true;
					}
				});

		fileNamesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// clear the view first
				dragDropView.removeAllViews();

				// code to fill the drag and drop view based on the file content
				String fileName = ((TextView) view).getText().toString();
				try {
					String root = Environment.getExternalStorageDirectory()
							.toString();
					File myDir = new File(root + "/BasicDragAndDrop");

					File file = new File(myDir, fileName);
					InputStream instream = new FileInputStream(file);

					// The file is closed in the finally block, also when a line fails to parse.
					try {
						// prepare the file for reading
						InputStreamReader inputreader = new InputStreamReader(
								instream);
						BufferedReader buffreader = new BufferedReader(
								inputreader);

						String line;

						// read every line of the file into the line-variable,
						// one line at a time

						do {
							line = buffreader.readLine();
							if (line != null) {
								Log.e("Line From File: ", line);

								// Each line is type###x###y###rotation; lines with fewer than four
								// parts are skipped.
								String[] objectProperties = TextUtils.split(line, "###");
								if (objectProperties.length >= 4) {

									String objectType = objectProperties[0].trim();
									// A non-numeric field throws, is caught below, and stops
									// loading the remaining lines with a message.
									int x = Integer.parseInt(objectProperties[1].trim());
									int y = Integer.parseInt(objectProperties[2].trim());
									int rotation = Integer.parseInt(objectProperties[3].trim());

									ImageView ivTest = new ImageView(c);

									// An unknown type still adds an ImageView, with no image.
									if (objectType.equals("subject")) {
										ivTest.setImageDrawable(c.getResources().getDrawable(R.drawable.subject1));
									} else if (objectType.equals("camera")) {
										ivTest.setImageDrawable(c.getResources().getDrawable(R.drawable.camera1));
									} else if (objectType.equals("strobe")) {
										ivTest.setImageDrawable(c.getResources().getDrawable(R.drawable.strobe1));
									} else if (objectType.equals("softbox")) {
										ivTest.setImageDrawable(c.getResources().getDrawable(R.drawable.softbox1));
									} else if (objectType.equals("umbrella")) {
										ivTest.setImageDrawable(c.getResources().getDrawable(R.drawable.umbrella1));
									}

									// now add the ivTest object with specific x
									// & y coordinates
									dragDropView.AddDraggableView(ivTest, x, y, 150, rotation);
								}
							}
						} while (line != null);
					} finally {
						// close the file
						instream.close();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					// A missing file or a bad line stops loading, so the user is told rather than
					// left with a cleared or part-filled diagram as if it had loaded.
					Toast.makeText(c, "Could not load this diagram", Toast.LENGTH_SHORT)
							.show();
				}

				// dismiss the dialog box
				dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_button:
			dismiss();
			break;
		default:
			break;
		}
		// Any click dismisses, whatever the switch did.
		dismiss();
	}

	int pos;
}
