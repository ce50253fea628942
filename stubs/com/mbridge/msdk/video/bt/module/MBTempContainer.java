package com.mbridge.msdk.video.bt.module;

/**
 * STAND-IN for the ad SDK's ad container, which is not rebuilt: only what
 * MBTempContainerVolumeListener reads.
 */
public class MBTempContainer {

    public static final String TAG = "MBTempContainer";

    public Campaign campaign;
    public ContainerView containerView;
}
