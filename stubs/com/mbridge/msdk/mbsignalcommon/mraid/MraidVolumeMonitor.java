package com.mbridge.msdk.mbsignalcommon.mraid;

/**
 * STAND-IN for the ad SDK's MRAID volume monitor, which is not rebuilt: only the listener type
 * that MBTempContainerVolumeListener implements.
 */
public final class MraidVolumeMonitor {

    public interface VolumeChangeListener {
        void onVolumeChanged(double volume);
    }
}
