/*
 * Checks that the container's volume listener logs the volume under MBTempContainer's tag, and
 * passes the volume to the end card only for an MRAID campaign whose container view holds an end
 * card. Each call builds a fresh container and clears ShadowLog first, so the returned list holds
 * only that call's log lines.
 */
package com.mbridge.msdk.video.bt.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MBTempContainerVolumeListenerTest {

    /**
     * The end card's volume stays null unless a call reaches it, which is what the negative tests
     * assert.
     */
    private final H5EndCardView endCard = new H5EndCardView();

    /** Passes the volume to a container of this campaign and view; returns what the listener logged. */
    private static List<String> changeVolume(Campaign campaign, ContainerView containerView, double volume) {
        MBTempContainer container = new MBTempContainer();
        container.campaign = campaign;
        container.containerView = containerView;
        ShadowLog.clear();
        new MBTempContainerVolumeListener(container).onVolumeChanged(volume);
        // Keeps only the messages logged under the container's tag, in order.
        return ShadowLog.getLogsForTag(MBTempContainer.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void mraidEndCardGetsTheVolume() {
        assertEquals(List.of("volume is : 0.4"), changeVolume(new Campaign(true), new ContainerView(endCard), 0.4));
        assertEquals(0.4, endCard.volume, 0);
    }

    @Test
    public void otherCampaignsAndMissingViewsGetNothing() {
        assertEquals(List.of("volume is : 0.5"), changeVolume(new Campaign(false), new ContainerView(endCard), 0.5));
        assertNull(endCard.volume);
        assertEquals(List.of("volume is : 0.6"), changeVolume(new Campaign(true), null, 0.6));
        assertEquals(List.of("volume is : 0.7"), changeVolume(new Campaign(true), new ContainerView(null), 0.7));
    }

    @Test
    public void nullCampaignIsLoggedNotThrown() {
        // With no campaign, the listener is expected to log a second line rather than throw, and
        // to leave the end card untouched.
        assertEquals(2, changeVolume(null, new ContainerView(endCard), 0.8).size());
        assertNull(endCard.volume);
    }
}
