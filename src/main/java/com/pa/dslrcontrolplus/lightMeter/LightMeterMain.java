/*
 * Meters light with the ambient light sensor and turns the lux reading into a missing exposure
 * value. It combines that reading with the ISO and either a fixed shutter speed or a fixed
 * aperture taken from number pickers. Pressing the button registers a listener that keeps
 * overwriting reading; five seconds later a main-thread callback unregisters it, reads the pickers
 * through getVals and calls calcFStop or calcShutter depending on the switch. The pickers show
 * strings from Utilities, and the chosen index is parsed back into numbers. A reflection helper
 * recolours the picker text.
 */
package com.pa.dslrcontrolplus.lightMeter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.pa.dslrcontrolplus.R;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

public class LightMeterMain extends Activity {
	//Deklaration von benötigten Werten
	private Sensor lightsensor; //Sensorobjekt
	private SensorManager sm; //Manager

	private Toast alert; //Notifikation
	private TextView Results; //Textfeld für die Ausgabe


	//Button for calculating
	Button calcButton;

	Switch selector;

	//NumberPicker ISO/Shutterspeed/Aperture

	private NumberPicker ISO;
	private NumberPicker Shutter;
	private NumberPicker FStop;

	/**
	 * True only while the sensor listener is registered during a measurement.
	 */
	private boolean poll = false; //start calc on false

	//Initialisierung der Variablen
	private float reading; //Messwert ALS
	/**
	 * isoval starts at 0 and the other two at -1 until getVals fills them from the pickers.
	 */
	private int isoval = 0;
	private double shutterval = -1;
	private double fstopval = -1;

	private DecimalFormat df;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//layout generieren
		setContentView(R.layout.activity_light_meter);

		// Werte zum switch ändern
		selector = (Switch)  findViewById(R.id.switch1);
		selector.setTextOff("Aperture");
		selector.setTextOn("sSpeed");

		//Initialisierung der Variablen
		isoval = 0;
		shutterval = -1;
		fstopval = -1;

		//Dezimalformat für besser lesbare Ausgabe
		df = new DecimalFormat("#.##");

		//Sensor definieren & überprüfen ob vorhanden
		sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		lightsensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
		//Fehlermeldung bei nicht vorhandenem ALS
		if (lightsensor == null) {
			alert = Toast
					.makeText(
							getApplicationContext(),
							"No light sensor found on your device!",
							Toast.LENGTH_LONG);
			alert.show();
		} else {
			//Notifikation
			alert = Toast.makeText(getApplicationContext(), "Light sensor found!", Toast.LENGTH_SHORT);
			alert.show();
		}

		//Anzeigefledner verknüpfen
		Results = (TextView) findViewById(R.id.results);
		calcButton = (Button) findViewById(R.id.button1);

		//ISO
		ISO = (NumberPicker) findViewById(R.id.ISO);
		// getValue() later indexes the arrays from Utilities, so each array needs an entry for
		// every index from 0 to the picker's max value.
		ISO.setWrapSelectorWheel(true);
		ISO.setMinValue(0);
		ISO.setMaxValue(7);
		ISO.setDisplayedValues(Utilities.getISO());

		//Shutterspeed
		Shutter = (NumberPicker) findViewById(R.id.Shutter);
		Shutter.setWrapSelectorWheel(true);
		Shutter.setMinValue(0);
		Shutter.setMaxValue(9);
		Shutter.setDisplayedValues(Utilities.getShutter());

		//Aperture
		FStop = (NumberPicker) findViewById(R.id.FStop);
		FStop.setWrapSelectorWheel(true);
		FStop.setMinValue(0);
		FStop.setMaxValue(11);
		FStop.setDisplayedValues(Utilities.getFStop());

		//Textcolor der Scroller änder
		setNumberPickerTextColor(ISO, Color.WHITE);
		setNumberPickerTextColor(FStop, Color.WHITE);
		setNumberPickerTextColor(Shutter, Color.WHITE);


		calcButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				calcButton.setText("Calculating....");

				//ALS Auslesen
				poll = true;
				// Registered on every press and removed by the delayed callback, so each press
				// meters for its own five-second window.
				sm.registerListener(lightEventListener, lightsensor, sm.SENSOR_DELAY_FASTEST);

				//ISO auslesen
				isoval = Integer.parseInt(Utilities.getISO()[ISO.getValue()]);

				//Wert nach 5 Sekunden erhalten
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					public void run() {
						//Polling stoppen
						poll = false;
						sm.unregisterListener(lightEventListener);

						//Werte auslesen
						if (poll == false) {

							getVals();
							//Wandler
							if (selector.isChecked() == false) {
								calcFStop();

							} else if (selector.isChecked() == true) {
								calcShutter();
							} else {
								alert = Toast.makeText(getApplicationContext(),
										"Select one value!",
										Toast.LENGTH_SHORT);
								alert.show();
							}
						}

						calcButton.setText("Calculate Again?");

					}

				}, 5000);

			}

		});

	}

	//Werte aus dem Controller holen
	public void getVals() {
		isoval = Integer.parseInt(Utilities.getISO()[ISO.getValue()]);
		// Drops the first two characters of the shutter label, parses the rest and takes the
		// reciprocal, so a remaining "250" gives 0.004 seconds.
		shutterval = 1 / Double.parseDouble(Utilities.getShutter()[Shutter.getValue()].substring(2));
		fstopval = Double.parseDouble(Utilities.getFStop()[FStop.getValue()]);
	}


	//Lichtwerte vom Sensor
	SensorEventListener lightEventListener = new SensorEventListener() {

		public void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
				// Each event overwrites reading, so only the latest lux value counts.
				reading = event.values[0]; //Lux Wert
				calcEV(); //Belichtungswert berechnen

			}
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

	};

	//Evs
	public void calcEV() {
		// Lux times ISO over 250; dividing the natural logs gives a base-2 log, e.g. 1000 lux at
		// ISO 100 gives 400 and about 8.64.
		double LIC = reading * isoval / 250.0f; //ISO gebinden

		double ev = (Math.log(LIC)) / Math.log(2); //Formel
	}


	//Lichtcalculator Blende
	public void calcFStop() {
		//Shutterspeed Fix
		double LICS = reading * isoval / 250.0f * shutterval;

		//Aperture Sqrt
		fstopval = (Math.sqrt(LICS));

		// Aperture is the square root of lux × ISO / 250 × shutter seconds; 1000 lux, ISO 100 and
		// 0.004 s give 1.6 and show "1.26". fstopval keeps this result until the next getVals.
		Results.setText("Aputure: " + df.format(fstopval));
	}

	//Lichtcalculator Shutter
	public void calcShutter() {
		// A reading of 0 lux would divide by zero below and show "1/0".
		if (reading == 0) {
			Results.setText("Too dark to meter");
			return;
		}
		// (fstop*fstop)*250)/iso/vals
		double shutterval = ((250 * (fstopval * fstopval)) / (reading * isoval));

		// The local shutterval shadows the field, which keeps the value from getVals. For f/4 at
		// 1000 lux and ISO 100 it is 250 × 16 / 100000 = 0.04 s, shown as "1/25".
		Results.setText("Shutter Speed: 1/" + df.format(1 / shutterval));

	}

	//HILFE HIER [?] Button
    public void lmHelpButton (View v){
        // Opens the light meter help screen; the View parameter fits an onClick handler set in a
        // layout.
        Intent helpIntent = new Intent(this, lightmeterHelp.class);
		startActivity(helpIntent);
         }



	/*
	*Numberpicker Color Hack
	* */

	public static boolean setNumberPickerTextColor(NumberPicker numberPicker, int color) {
		// The selector wheel is drawn with a private Paint, so setting only the EditText colour
		// would leave the other rows unchanged.
		final int count = numberPicker.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = numberPicker.getChildAt(i);
			if (child instanceof EditText) {
				try {
					Field selectorWheelPaintField = numberPicker.getClass()
							.getDeclaredField("mSelectorWheelPaint");
					// The field is private to the picker's class, so access must be opened before
					// reading it.
					selectorWheelPaintField.setAccessible(true);
					((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
					((EditText) child).setTextColor(color);
					numberPicker.invalidate();
					// Stops at the first EditText child once both colours are set and the picker
					// is redrawn.
					return true;
				} catch (NoSuchFieldException e) {
				} catch (IllegalAccessException e) {
				} catch (IllegalArgumentException e) {
				}
			}
		}
		// Reached when there is no EditText child or every reflective attempt threw, since those
		// exceptions are caught and ignored.
		return false;
	}

}
