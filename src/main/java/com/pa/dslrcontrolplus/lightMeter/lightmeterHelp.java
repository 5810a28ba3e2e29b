package com.pa.dslrcontrolplus.lightMeter;

import android.app.Activity;
import android.os.Bundle;

import com.pa.dslrcontrolplus.R;

/**
 * Help screen for the light meter, opened by its help button.
 */
public class lightmeterHelp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static layout only; the activity reads and saves no state.
		setContentView(R.layout.activity_lightmeter_help);
	}
}
