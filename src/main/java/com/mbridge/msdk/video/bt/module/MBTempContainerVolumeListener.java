/*
 * Forwards MRAID volume changes to the owning container's H5 end card. It does this only when the
 * container's campaign is MRAID and both the container view and its end card exist. Any exception
 * is logged instead of thrown.
 */
package com.mbridge.msdk.video.bt.module;

import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.mbsignalcommon.mraid.MraidVolumeMonitor;

final class MBTempContainerVolumeListener implements MraidVolumeMonitor.VolumeChangeListener {
    final MBTempContainer tempContainer;

    MBTempContainerVolumeListener(MBTempContainer tempContainer) {
        this.tempContainer = tempContainer;
    }

    @Override
    public final void onVolumeChanged(double volume) {
        LogUtil.d(MBTempContainer.TAG, "volume is : " + volume);
        try {
            // A null campaign throws here and, like any other Exception in this block, is only
            // logged.
            if (this.tempContainer.campaign.isMraid()) {
                if (this.tempContainer.containerView != null && this.tempContainer.containerView.getH5EndCardView() != null) {
                    this.tempContainer.containerView.getH5EndCardView().volumeChange(volume);
                }
            }
        } catch (Exception e) {
            LogUtil.d(MBTempContainer.TAG, e.getMessage());
        }
    }
}
