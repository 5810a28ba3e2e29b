/*
 * Receives orientation updates as pitch, roll and azimuth, plus calibration reset and save
 * notices.
 */
package com.pa.dslrcontrolplus.bubblelevel;

public interface OrientationListener
{
        void onOrientationChanged(Orientation orientation, float pitch, float roll, float azimuth);
        void onCalibrationReset(boolean resetToFlat);
        void onCalibrationSaved(boolean onFlatSurface);
}
