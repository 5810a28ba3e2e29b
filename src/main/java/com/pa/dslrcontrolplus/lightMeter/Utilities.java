package com.pa.dslrcontrolplus.lightMeter;

/**
 * Value lists for the light meter pickers; their lengths match the pickers' max values 7, 9 and 11.
 */
public class Utilities {

	/**
	 * Each call builds a new array, so a caller may change its copy without affecting the others.
	 */
	public static String[] getISO() {
		return new String[] { "100", "200", "400", "800", "1600", "3200", "6400", "12800" };
	}

	// Each label is "1/" and the denominator, which getVals reads after the first two characters.
	public static String[] getShutter() {
		return new String[] { "1/4", "1/8", "1/15", "1/30", "1/60", "1/125", "1/250", "1/500", "1/1000", "1/2000" };
	}

	public static String[] getFStop() {
		return new String[] { "1", "1.4", "1.8", "2", "2.8", "4", "5.6", "8", "11", "16", "22", "32" };
	}
}
