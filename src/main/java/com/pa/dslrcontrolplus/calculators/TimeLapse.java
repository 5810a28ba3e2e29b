package com.pa.dslrcontrolplus.calculators;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pa.dslrcontrolplus.R;

/**
 * Time-lapse calculator. Of length (minutes), fps and frames, exactly one must be empty; it is
 * derived from the other two.
 */
public class TimeLapse extends Fragment {

	// EditTexts
	EditText num1;
	EditText num2;
	EditText num3;
	EditText num4;
	EditText num5;
	// Buttons
	Button calc1Button;
	Button calc2Button;
	Button resetButton;
	Button startStopButton;
	// Spinner
	Spinner spinner;
	// TextViews
	TextView output1;
	TextView output2;
	// Variables
	// First part AKA first output box
	int emptyFields = 0; // how many EditTexts are empty
	float fps = 0; // fps of video
	float frames = 0; // number of frames in the video
	int hours = 0;
	float length = 0; // length of the video
	float lengthOfShot = 0;
	int mins = 0;
	float numOfShots = 0; // number of shots in the timelapse
	Boolean running = true;
	int secs = 0;
	/**
	 * Holds the last empty box found, so it is only meaningful when emptyFields is 1.
	 */
	int sentinel = 0; // which of 3 boxes has missing input
	String[] shutterSpeed = { "30", "25", "20", "15", "13", "10", "8", "6", "5", "4", "3\"2", "2\"5", "2", "1\"6", "1\"3",
			"1", "0\"8", "0\"6", "0\"5", "0\"4", "0\"3", "1/4", "1/5", "1/6", "1/8", "1/10", "1/13", "1/15", "1/20",
			"1/25", "1/30", "1/40", "1/50", "1/60", "1/80", "1/100", "1/125", "1/160", "1/200", "1/250", "1/320", "1/400",
			"1/500", "1/640", "1/800", "1/1000", "1/1250", "1/1600", "1/2000", "1/2500", "1/3200", "1/4000" };
	String test = "test"; // test variable for content check
	float time = 0; // time in seconds
	float timeBetweenShots = 0; // time between each shot

	// First calculator button
	public void calc1() {
		// The counter is cleared on each press, but the parsed values persist from earlier presses
		// until a successful result resets them.
		emptyFields = 0;
		// retrieve values and check if empty
		// A box holding text that is not a number, such as ".", stops here with a message.
		try {
			if (((checkForContent(num1)) != true)) {
				emptyFields++;
				sentinel = 1;
			} else {
				// checkForContent only rejects "" and "0", so text that is not a number throws
				// NumberFormatException here, which is caught below.
				length = Float.parseFloat((num1.getText().toString()));
			}
			if (((checkForContent(num2)) != true)) {
				emptyFields++;
				sentinel = 2;
			} else {
				fps = Float.parseFloat((num2.getText().toString()));
			}
			if (((checkForContent(num3)) != true)) {
				emptyFields++;
				sentinel = 3;
			} else {
				frames = Float.parseFloat((num3.getText().toString()));
			}
		} catch (NumberFormatException e) {
			Toast.makeText(getActivity(), "Invalid number in a box.", Toast.LENGTH_SHORT).show();
			return;
		}

		// With zero or two or more empty boxes, nothing is computed and the count is shown
		// instead.
		if (emptyFields == 1) {

			switch (sentinel) {
			case 1:
				num1.setEnabled(false); // disable length box
				if ((validateInput(frames) == true) && (validateInput(fps) == true)) {
					// The result is in minutes, e.g. 720 frames at 24 fps is 30 s, which is 0.5
					// min and shows as "0 min 30 sec".
					length = (frames / fps) / 60;
					int tempLength = (int) length; // minutes
					int tempSec = (int) (frames / fps) % 60; // seconds
					output1.setText("Length of video: " + tempLength + " min " + tempSec + " sec");
					// reset values to 0
					length = fps = frames = 0;
				} else {
					Toast.makeText(getActivity(), "Invalid input for FRAMES or FPS", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				if ((validateInput(frames) == true) && (validateInput(length) == true)) {
					// Length is in minutes, so it is turned into seconds first, e.g. 720 frames
					// over 0.5 min is 24.00 fps.
					fps = (frames / (length * 60));
					output1.setText("FPS of video: " + String.format("%.2f", fps));
					// reset values to 0
					length = fps = frames = 0;
				} else {
					Toast.makeText(getActivity(), "Invalid input for FRAMES or LENGTH", Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				if ((validateInput(length) == true) && (validateInput(fps) == true)) {
					// For example, 0.5 min at 24 fps gives 720.00 frames.
					frames = (length * 60) * fps;
					output1.setText("Frames in video: " + String.format("%.2f", frames));
					// reset values to 0
					length = fps = frames = 0;
				} else {
					Toast.makeText(getActivity(), "Invalid input for LENGTH or FPS.", Toast.LENGTH_SHORT).show();
				}
				break;
			default:

			}
		} else {
			Toast.makeText(getActivity(), "There are " + emptyFields + " empty fields.", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.calculators_timelapse, container, false);

		// intent filter for the timer message (not registered)
		IntentFilter filter = new IntentFilter("com.pa.photographersarsenal.intent.action.MESSAGE_PROCESSED");
		filter.addCategory(Intent.CATEGORY_DEFAULT);

		// INSTANTIATING GUI ELEMENTS
		// ------------------------------------------------------------------------------------------------------

		// --------------------------------------|
		// EditTexts | |
		// --------------------------------------|
		num1 = (EditText) v.findViewById(R.id.num1);
		num2 = (EditText) v.findViewById(R.id.num2);
		num3 = (EditText) v.findViewById(R.id.num3);
		num4 = (EditText) v.findViewById(R.id.num4);
		num5 = (EditText) v.findViewById(R.id.num5);
		// --------------------------------------|
		// Buttons | |
		// --------------------------------------|
		calc1Button = (Button) v.findViewById(R.id.calc1Button);
		calc1Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				calc1();
			}
		});
		calc2Button = (Button) v.findViewById(R.id.calc2Button);
		startStopButton = (Button) v.findViewById(R.id.startStopButton);
		startStopButton.setEnabled(false);
		resetButton = (Button) v.findViewById(R.id.resetButton);
		resetButton.setEnabled(false);
		// --------------------------------------|
		// TextViews | |
		// --------------------------------------|
		output1 = (TextView) v.findViewById(R.id.output1);
		output2 = (TextView) v.findViewById(R.id.output2);
		// --------------------------------------------------------------------------------------------------------
		// EDITTEXT CONTENT CHECK

		// ADD TEXT WATCHERS TO FIELDS THAT NEED DISABLING
		// if two of the three fields have content then the third one is
		// disabled
		num1.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// When two boxes have content, the third is disabled so that it stays the single
				// unknown. Clearing this box enables the other two again.
				if (checkForContent(num1)) {
					if (checkForContent(num2)) {
						// disable num3;
						num3.setEnabled(false);
					} else if (checkForContent(num3)) {
						num2.setEnabled(false);
					}
				} else {
					// disable nothing
					num2.setEnabled(true);
					num3.setEnabled(true);
				}
			}
		});
		// num2
		num2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same rule as the num1 watcher, with num2 as the box being edited.
				if (checkForContent(num2)) {
					if (checkForContent(num1)) {
						// disable num3;
						num3.setEnabled(false);
					} else if (checkForContent(num3)) {
						num1.setEnabled(false);
					}
				} else {
					// disable nothing
					num1.setEnabled(true);
					num3.setEnabled(true);
				}

			}
		});
		// num3
		num3.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same rule as the num1 watcher, with num3 as the box being edited.
				if (checkForContent(num3)) {
					if (checkForContent(num1)) {
						// disable num2;
						num2.setEnabled(false);
					} else if (checkForContent(num2)) {
						num1.setEnabled(false);
					}
				} else {
					// disable nothing
					num1.setEnabled(true);
					num2.setEnabled(true);
				}
			}
		});
		// ---------------------------------------------------------------------------------------------------------

		// ARRAY ADAPTER FOR THE SPINNER
		// populate the spinner with wanted values
		ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, shutterSpeed);
		// access the layout and adapter
		spinner = (Spinner) v.findViewById(R.id.aSpinner);
		spinner.setAdapter(adapter);
		return v;
	}

	// checks if the field has content other than "" or "0"
	public boolean checkForContent(EditText editText) {
		// The text is stored in the shared field test, overwriting its last value.
		test = editText.getText().toString();
		// An exact match is required, so "00" or "0.0" counts as content.
		if (!test.matches("") && (!test.matches("0"))) {
			return true;
		} else {
			return false;
		}
	}

	// if the input is valid
	public boolean validateInput(float input) {
		// Only values strictly between 0 and 1000000 pass, so a zero divisor never reaches the
		// formulas.
		if ((input > 0) && (input < 1000000)) {
			return true;
		} else
			return false;
	}

}
