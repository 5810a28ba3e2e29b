package com.pa.dslrcontrolplus.bubblelevel;

/**
 * The positions of the device that the bubble level tells apart.
 */
public enum Orientation {
	/**
	 * Declaration order sets ordinal() and values(), so adding or moving a constant changes both.
	 */
	FLAT, TOP, BOTTOM, LEFT, RIGHT
}
