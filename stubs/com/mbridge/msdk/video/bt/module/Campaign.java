package com.mbridge.msdk.video.bt.module;

/**
 * STAND-IN for the ad SDK's campaign, which is not rebuilt: only whether it is an MRAID ad.
 */
public class Campaign {

    private final boolean mraid;

    public Campaign(boolean mraid) {
        this.mraid = mraid;
    }

    public boolean isMraid() {
        return mraid;
    }
}
