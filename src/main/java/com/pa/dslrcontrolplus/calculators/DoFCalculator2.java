/*
 * Serves the DoF tab of CalcMainFrag by inflating a layout whose WebView shows a calculator page
 * loaded from the app's bundled assets.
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

public class DoFCalculator2 extends Fragment {

	// TextFields in view
	EditText etxtAperture, etxtExposureTime, etxtSensitivity, etxtExposureValue;
	// Lock checkBox in view
	CheckBox checkBocLock;
	// Calculate button in view

	Button calc;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		// Passing false for attachToRoot leaves attaching the returned view to the fragment
		// manager.
		View v = inflater.inflate(R.layout.calculators_fragment_dof2, container, false);
        WebView wv = (WebView) v.findViewById(R.id.webview);
        wv.loadUrl("file:///android_asset/DoFCalculator.html");
        // Scripts on the loaded page run only when JavaScript is enabled in this WebView's
        // settings.
        wv.getSettings().setJavaScriptEnabled(true);
		return v;
	}

}
