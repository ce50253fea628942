package com.mbridge.msdk.video.bt.module;

/**
 * STAND-IN for the ad SDK's container view, which is not rebuilt: it holds the end card, if any.
 */
public class ContainerView {

    private final H5EndCardView h5EndCardView;

    public ContainerView(H5EndCardView h5EndCardView) {
        this.h5EndCardView = h5EndCardView;
    }

    public H5EndCardView getH5EndCardView() {
        return h5EndCardView;
    }
}
