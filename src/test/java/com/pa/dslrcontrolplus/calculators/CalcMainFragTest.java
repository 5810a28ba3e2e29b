/*
 * Robolectric tests for the CalcMainFrag tab host: tabs 0 to 10 must each put the expected
 * fragment into tabcontent and, apart from TimeLapse, point its WebView at an asset that exists.
 * The TimeLapse tests fill its three boxes, length in minutes, fps and frames, and check which
 * result or toast comes back.
 */
package com.pa.dslrcontrolplus.calculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.webkit.WebView;
import android.widget.EditText;

import com.pa.dslrcontrolplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalcMainFragTest {

	private CalcMainFrag activity;
	private FragmentTabHost tabHost;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(CalcMainFrag.class).setup().get();
		tabHost = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
	}

	private Fragment select(int tab) {
		tabHost.setCurrentTab(tab);
		// Idling lets the fragment transaction for the chosen tab run before tabcontent is read.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
	}

	@Test
	public void eachTabPutsItsCalculatorInTheContent() throws Exception {
		// Order must match the tab order in CalcMainFrag, since index i is passed to
		// setCurrentTab.
		Class<?>[] tabs = { RegularCalculator.class, Exposure.class, DoFCalculator.class, DoFCalculator2.class,
				FlashRangeCalculator.class, FoVCalculator.class, TimeLapse.class, AspectRatioCalcualtor.class,
				PrintSizeCalculator.class, astroCalculator.class, CODBCalculator.class };
		for (int i = 0; i < tabs.length; i++) {
			Fragment fragment = select(i);
			assertEquals(tabs[i], fragment.getClass());
			WebView webView = (WebView) fragment.getView().findViewById(R.id.webview);
			if (tabs[i] != TimeLapse.class) {
				String url = shadowOf(webView).getLastLoadedUrl();
				assertTrue(url, url.startsWith("file:///android_asset/"));
				// Opening the path after the prefix, such as regular.html, throws if no such asset
				// is packaged, failing the test.
				activity.getAssets().open(url.substring("file:///android_asset/".length())).close();
			}
		}
	}

	private TimeLapse timeLapse(String length, String fps, String frames) {
		// Index 6 is TimeLapse in the tab order above.
		TimeLapse timeLapse = (TimeLapse) select(6);
		((EditText) timeLapse.getView().findViewById(R.id.num1)).setText(length);
		((EditText) timeLapse.getView().findViewById(R.id.num2)).setText(fps);
		((EditText) timeLapse.getView().findViewById(R.id.num3)).setText(frames);
		timeLapse.getView().findViewById(R.id.calc1Button).performClick();
		return timeLapse;
	}

	@Test
	public void timeLapseGivesTheLengthOfTheVideo() {
		// 1464 frames at 24 fps is 61 s, shown as 1 min 1 sec.
		assertEquals("Length of video: 1 min 1 sec", timeLapse("", "24", "1464").output1.getText().toString());
	}

	@Test
	public void timeLapseGivesTheFrameCount() {
		// 0.5 min is 30 s, and 30 s × 24 fps gives 720 frames; 720 frames over the same 30 s gives
		// 24 fps in the next test.
		assertEquals("Frames in video: 720.00", timeLapse("0.5", "24", "").output1.getText().toString());
	}

	@Test
	public void timeLapseGivesTheFps() {
		assertEquals("FPS of video: 24.00", timeLapse("0.5", "", "720").output1.getText().toString());
	}

	@Test
	public void timeLapseCountsEmptyFields() {
		timeLapse("0.5", "", "");
		assertEquals("There are 2 empty fields.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void timeLapseRefusesABoxThatIsNotANumber() {
		timeLapse("", ".", "720");
		assertEquals("Invalid number in a box.", ShadowToast.getTextOfLatestToast());
	}
}
