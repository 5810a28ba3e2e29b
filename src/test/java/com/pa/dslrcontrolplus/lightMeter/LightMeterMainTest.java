/*
 * Tests LightMeterMain against Robolectric's shadow SensorManager: a light sensor is registered or
 * left out before the activity is built, one lux reading is sent to the registered listeners, and
 * the main looper clock is moved on 5 s so the measurement finishes. The result text is then read
 * from the results view. Two tests check the computed aperture and shutter speed for a 1000 lux
 * reading, one the toast when no light sensor exists, and one the help intent.
 */
package com.pa.dslrcontrolplus.lightMeter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.pa.dslrcontrolplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LightMeterMainTest {

	private SensorManager sensorManager;

	/**
	 * The sensor is added before the activity is built because the no-sensor toast is expected by
	 * the end of setup.
	 */
	private LightMeterMain start(boolean withSensor) {
		sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		if (withSensor) {
			shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
		}
		return Robolectric.buildActivity(LightMeterMain.class).setup().get();
	}

	/** Presses Calculate, sends one light reading and lets the 5 s measurement end. */
	private String measure(LightMeterMain activity, float lux) {
		// The reading is sent after Calculate is pressed, since sendSensorEventToListeners only
		// reaches listeners registered at that moment.
		activity.findViewById(R.id.button1).performClick();
		SensorEvent event = SensorEventBuilder.newBuilder(sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT),
				new float[] { lux }).build();
		shadowOf(sensorManager).sendSensorEventToListeners(event);
		// Moves the looper clock 5 s forward, running the delayed end of the measurement that
		// fills the results view.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		return ((TextView) activity.findViewById(R.id.results)).getText().toString();
	}

	@Test
	public void givesTheApertureForIsoAndShutter() {
		LightMeterMain activity = start(true);
		((NumberPicker) activity.findViewById(R.id.Shutter)).setValue(6); // 1/250
		// Depends on the ISO picker keeping its default value.
		assertEquals("Aputure: 1.26", measure(activity, 1000));
		assertEquals("Calculate Again?", ((Button) activity.findViewById(R.id.button1)).getText().toString());
	}

	@Test
	public void givesTheShutterSpeedForIsoAndAperture() {
		LightMeterMain activity = start(true);
		((Switch) activity.findViewById(R.id.switch1)).setChecked(true);
		((NumberPicker) activity.findViewById(R.id.FStop)).setValue(4); // f/2.8
		assertEquals("Shutter Speed: 1/51.02", measure(activity, 1000));
	}

	@Test
	public void saysWhenThereIsNoLightSensor() {
		start(false);
		assertEquals("No light sensor found on your device!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpButtonOpensTheHelp() {
		LightMeterMain activity = start(true);
		activity.findViewById(R.id.help_button).performClick();
		assertEquals(lightmeterHelp.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
