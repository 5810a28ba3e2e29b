/*
 * Robolectric test that the more-apps list, opened from the home button, shows six rows in a fixed
 * order and that clicking each row opens its link string with ACTION_VIEW.
 */
package com.pa.dslrcontrolplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsFragmentTest {

	@Test
	public void listsSixAppsAndOpensTheClickedLink() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.more_apps_button).performClick();
		// The fragment transaction started by the click only runs once the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.more_apps_list);
		int[] titles = { R.string.skycandy_title, R.string.model_releaser_title, R.string.photographers_arsenal_title,
				R.string.astronomers_friend_title, R.string.sun_strategy_title, R.string.lighting_diagram_maker_title };
		int[] links = { R.string.skycandy_link, R.string.model_releaser_link, R.string.photographers_arsenal_link,
				R.string.astronomers_friend_link, R.string.sun_strategy_link, R.string.lighting_diagram_link };
		assertEquals(titles.length, list.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			// A row built by getView with no convertView is not attached to the list, so
			// performClick works only because the row itself carries the click handling; titles
			// and links are matched to rows by index.
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(activity.getString(titles[i]), ((TextView) row.findViewById(R.id.app_title)).getText().toString());
			row.performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(activity.getString(links[i]), intent.getDataString());
		}
	}
}
