package standin;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

/**
 * STAND-IN for the Play Store's install referrer service, a device service that isn't here (the
 * real client answers FEATURE_NOT_SUPPORTED without a Play Store). Its connection answers OK at
 * once, and it hands out a real ReferrerDetails made from the Bundle given to it.
 */
public class PlayStoreReferrerClient extends InstallReferrerClient {

    private final Bundle referrer;
    private boolean ready;

    public PlayStoreReferrerClient(Bundle referrer) {
        this.referrer = referrer;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void startConnection(InstallReferrerStateListener listener) {
        ready = true;
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
    }

    @Override
    public void endConnection() {
        ready = false;
    }

    @Override
    public ReferrerDetails getInstallReferrer() throws RemoteException {
        return new ReferrerDetails(referrer);
    }
}
