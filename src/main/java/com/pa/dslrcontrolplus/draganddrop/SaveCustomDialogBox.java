/*
 * Dialog that takes a file name and, on Save, writes the diagram text it was built with into
 * BasicDragAndDrop on external storage, reporting the outcome with a toast. Every click ends in
 * dismiss, so the dialog closes after a save, a failure or Cancel.
 */
package com.pa.dslrcontrolplus.draganddrop;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pa.dslrcontrolplus.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Asks for a file name and writes the diagram text to BasicDragAndDrop on external storage, the
 * folder LoadCustomDialogBox lists.
 */
public class SaveCustomDialogBox extends Dialog implements View.OnClickListener {

	public Activity c;
	public Button saveButton, cancelButton;
	public EditText fileNameEditText;
	/**
	 * Diagram text from the caller, written out as is; DragAndDropTest expects lines such as
	 * camera###50###50###0.
	 */
	String data;

	public SaveCustomDialogBox(Activity a, String data) {
		super(a);
		c = a;
		this.data = data;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle("Save diagram as");
		getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(R.layout.activity_savefilediag);

		fileNameEditText = (EditText) findViewById(R.id.file_name_edittext);
		saveButton = (Button) findViewById(R.id.save_button);
		saveButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_button:
			// The trimmed text is used unchanged as the file name, so studio becomes
			// BasicDragAndDrop/studio with no extension, and an existing file of that name is
			// overwritten.
			String fileName = fileNameEditText.getText().toString().trim();
			File myDir = new File(Environment.getExternalStorageDirectory(), "BasicDragAndDrop");
			// mkdirs creates the folder on the first save; its result is not checked, so a failure
			// shows up as an exception from the stream below.
			myDir.mkdirs();
			try {
				FileOutputStream out = new FileOutputStream(new File(myDir, fileName));
				out.write(data.getBytes());
				out.close();
				Toast.makeText(c, "Diagram saved", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(c, "Could not save the diagram", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		dismiss();
	}
}
