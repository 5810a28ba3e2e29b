/*
 * Integer codes for the Evf output device and Evf mode, grouped in nested classes; in each, zero
 * means DISABLE.
 */
package com.pa.dslrcontrolplus.ptp;

public class EosConstants {

  public static class EvfOutputDevice {
    public static final int PC = 0x2;
    public static final int TFT = 0x1;

    public static final int DISABLE = 0x0;

  }

  public static class EvfMode {
    public static final int ENABLE = 0x1;
    public static final int DISABLE = 0x0;
  }

}
