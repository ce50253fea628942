package com.mbridge.msdk.video.bt.module;

/**
 * STAND-IN for the ad SDK's HTML end card, which is not rebuilt: it keeps the last volume given
 * to it (null until then).
 */
public class H5EndCardView {

    public Double volume;

    public void volumeChange(double volume) {
        this.volume = volume;
    }
}
