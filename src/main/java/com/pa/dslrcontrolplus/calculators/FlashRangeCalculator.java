/*
 * Calculator tab fragment that shows the bundled flashrange.html page in the shared WebView
 * layout; the page's own script does the arithmetic.
 */
package com.pa.dslrcontrolplus.calculators;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pa.dslrcontrolplus.R;

public class FlashRangeCalculator extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		// Flash range page from assets, shown in the exposure layout's WebView.
		View v = inflater.inflate(R.layout.calculators_fragment_exposure, container, false);
        WebView wv = (WebView) v.findViewById(R.id.webview);
        // CalculatorPageTest runs this page: guide number 40 at f/4 gives 10 m, doubled by
        // √(400/100) at ISO 400 to 20 m.
        wv.loadUrl("file:///android_asset/flashrange.html");
        wv.getSettings().setJavaScriptEnabled(true);
		return v;
	}

}
