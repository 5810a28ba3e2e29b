/*
 * Shows a dialog holding a number picker bounded to 1 through 1024, and reports the chosen number
 * to a listener when the Set button is pressed. The constructor inflates the layout and seeds the
 * picker, setTitle records which title resource is shown, and the saved-state methods carry the
 * picker value and title id across recreation. A title id of zero means none has been chosen, so
 * updateTitle substitutes the default set-number title.
 */
package com.pa.dslrcontrolplus.widget.timepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.pa.dslrcontrolplus.R;

public class NumberPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private static final String NUMBER = "number";
    private static final String TITLE = "title";

    public interface OnNumberSetListener {
        void onNumberSet(NumberPicker view, int number);
    }

    private final NumberPicker mPicker;
    private final OnNumberSetListener mCallback;
    int mInitialNumber;
	/**
	 * Title string resource id last passed to setTitle; zero until one is set.
	 */
	private int mTitle=0;


    public NumberPickerDialog(Context context,
            int theme,
            OnNumberSetListener callBack,
            int number) {
        super(context, theme);
        mCallback = callBack;
        mInitialNumber = number;
        updateTitle();

        setButton(BUTTON_POSITIVE, context.getText(R.string.set), this);
        // A null listener means Cancel only dismisses the dialog, and onClick is registered for
        // Set alone, so the callback never runs on cancel.
        setButton(BUTTON_NEGATIVE, context.getText(R.string.cancel), (OnClickListener) null);

        LayoutInflater inflater =
            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.number_picker_dialog, null);
        setView(view);
        mPicker = (NumberPicker) view.findViewById(R.id.numberPicker);

        mPicker.setMinValue(1);
        mPicker.setMaxValue(1024);
        mPicker.setValue(mInitialNumber);
    } 
  


    public NumberPickerDialog(Context context,
            OnNumberSetListener callBack,
            int number) {
        // Theme 0 lets AlertDialog fall back to its default theme.
        this(context, 0, callBack, number);
    }

    public void setTitle(int res) {
    	// Stored before updateTitle runs so a nonzero id keeps the default from replacing it; the
    	// default path re-enters here with its own id and ends the same way.
    	mTitle=res;
    	super.setTitle(res);
    	updateTitle();
    }
    
    public void onClick(DialogInterface dialog, int which) {
        if (mCallback != null) {
            // Dropping focus commits a number still being typed into the picker's text field
            // before the value is read.
            mPicker.clearFocus();
            mCallback.onNumberSet(mPicker, mPicker.getValue());
        }
    }

	// Falls back to the default title when none has been set.
	private void updateTitle() {
		
    	if(mTitle==0){
    		setTitle(R.string.set_number);
    	}
	}
    
    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt(NUMBER, mPicker.getValue());
        state.putInt(TITLE, mTitle);
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int number = savedInstanceState.getInt(NUMBER);
        mTitle = savedInstanceState.getInt(TITLE);
        // The bounds are set before the value, since setValue works against the picker's current
        // range.
        mPicker.setMinValue(1);
        mPicker.setMaxValue(1024);
        mPicker.setValue(number);
        updateTitle();
    }
    
}
