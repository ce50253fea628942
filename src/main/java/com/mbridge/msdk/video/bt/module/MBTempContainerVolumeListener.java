package com.mbridge.msdk.video.bt.module;

import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.mbsignalcommon.mraid.MraidVolumeMonitor;

final class MBTempContainerVolumeListener implements MraidVolumeMonitor.VolumeChangeListener {
    final MBTempContainer this$0;

    MBTempContainerVolumeListener(MBTempContainer tempContainer) {
        this.this$0 = tempContainer;
    }

    @Override
    public final void onVolumeChanged(double d) {
        LogUtil.d(MBTempContainer.TAG, "volume is : " + d);
        // Any exception, including one from a null campaign, is logged instead of propagated.
        try {
            // Only MRAID campaigns forward volume changes to the end card, which may not exist
            // yet.
            if (this.this$0.campaign.isMraid()) {
                if (this.this$0.containerView != null && this.this$0.containerView.getH5EndCardView() != null) {
                    this.this$0.containerView.getH5EndCardView().volumeChange(d);
                }
            }
        } catch (Exception e) {
            LogUtil.d(MBTempContainer.TAG, e.getMessage());
        }
    }
}
