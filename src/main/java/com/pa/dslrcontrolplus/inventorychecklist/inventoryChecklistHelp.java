package com.pa.dslrcontrolplus.inventorychecklist;

import android.app.Activity;
import android.os.Bundle;

import com.pa.dslrcontrolplus.R;

/**
 * Help screen for the inventory checklist, opened by its help button.
 */
public class inventoryChecklistHelp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static layout only; the activity reads and saves no state.
		setContentView(R.layout.activity_inventory_help);
	}
}
