package com.pa.dslrcontrolplus.inventorychecklist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Asks before deleting; Yes reports RESULT_OK to the target fragment with its request code, No
 * changes nothing.
 */
public class DiagFragDelete extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setMessage("Are you sure you want to delete?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The caller must set a target fragment before showing this dialog. The
						// target's onActivityResult receives RESULT_OK with null data.
						getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
					}
				})
				.setNegativeButton("No", null)
				.create();
	}
}
