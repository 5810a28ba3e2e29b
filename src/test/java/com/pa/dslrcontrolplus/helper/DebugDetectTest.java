package com.pa.dslrcontrolplus.helper;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugDetectTest {

	// The answer is cached in a static, so only the debuggable side is tested.
	@Test
	public void debuggableAppIsDebug() {
		Application app = RuntimeEnvironment.getApplication();
		// Set the flag before the first isDebug call, because the cached answer would not pick up
		// a later change.
		app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		assertTrue(DebugDetect.isDebug(app));
	}
}
