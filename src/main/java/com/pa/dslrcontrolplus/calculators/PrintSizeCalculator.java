/*
 * Serves the Print Size tab of CalcMainFrag, loading a bundled HTML calculator into the WebView of
 * an inflated layout.
 */
package com.pa.dslrcontrolplus.calculators;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pa.dslrcontrolplus.R;

public class PrintSizeCalculator extends Fragment {

	// TextFields in view
	EditText etxtAperture, etxtExposureTime, etxtSensitivity, etxtExposureValue;
	// Lock checkBox in view
	CheckBox checkBocLock;
	// Calculate button in view

	Button calc;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		// Borrows the exposure calculator layout; only its R.id.webview view is used.
		View v = inflater.inflate(R.layout.calculators_fragment_exposure, container, false);
        WebView wv = (WebView) v.findViewById(R.id.webview);
        wv.loadUrl("file:///android_asset/psc.html");
        // JavaScript is enabled so that scripts in the loaded page can run; the fragment returns
        // the view for the tab host to display.
        wv.getSettings().setJavaScriptEnabled(true);
		return v;
	}

}
