/*
 * Hosts the calculator screens as tabs. A FragmentTabHost from the activity layout is wired to the
 * support FragmentManager, and then one tab is added per calculator fragment class. The host
 * creates each fragment when its tab is chosen. Every tab gets a text indicator and null
 * arguments. Once all tabs exist, their title text is turned white.
 */
package com.pa.dslrcontrolplus.calculators;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

import com.pa.dslrcontrolplus.R;

public class CalcMainFrag extends FragmentActivity {

	// FragmentTabHost is just like TabHost but has Fragment support
	private FragmentTabHost mTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabmain);

		// The activity_tabmain layout must contain a view with the android.R.id.tabhost id;
		// otherwise findViewById returns null and the setup call throws NullPointerException.
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// Important: Pass the Context, FragmentManager, and the real ID of the tabcontent-container
		mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

		mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator("Regular", null),
				RegularCalculator.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator("Exposure", null),
				Exposure.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("tab3").setIndicator("Hyperfocal", null),
				DoFCalculator.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("tab4").setIndicator("DoF", null),
				DoFCalculator2.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("tab5").setIndicator("Flash Range", null),
				FlashRangeCalculator.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("tab6").setIndicator("FoV", null),
				FoVCalculator.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("tab7").setIndicator("Time Lapse", null),
				TimeLapse.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("tab8").setIndicator("Aspect Ratio", null),
				AspectRatioCalcualtor.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("tab9").setIndicator("Print Size", null),
				PrintSizeCalculator.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("tab10").setIndicator("Astro", null),
				astroCalculator.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("tab11").setIndicator("CoDB", null),
				CODBCalculator.class, null);

	      // make all tab titles white
	      for(int i=0;i<mTabHost.getTabWidget().getChildCount();i++) 
	      {
	        // The loop runs after every addTab call because only then does the tab widget hold one
	        // child per tab; android.R.id.title is the label inside the default text indicator.
	        TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
	        if(tv!=null)
	        	tv.setTextColor(Color.WHITE);
	      }

	}
}
