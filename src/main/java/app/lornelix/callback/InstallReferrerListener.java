/*
 * Reads Google Play install referrer details once the InstallReferrerClient connection has been
 * set up. The details are sent as an "install referer" event through SdkUtils.sendEvent, unless
 * SdkUtils.isReferrerSent returns true. HILLA_PAY_PREF_REFERER is then set in the HILLA_PAY_PREF
 * preferences. The client passed to the constructor is the one queried and closed here.
 */
package app.lornelix.callback;

import android.content.Context;
import android.os.RemoteException;

import app.payment.sdk.network.remote.util.SdkUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public final class InstallReferrerListener implements InstallReferrerStateListener {

    public final InstallReferrerClient referrerClient;
    public final Context context;

    public InstallReferrerListener(InstallReferrerClient referrerClient, Context context) {
        this.referrerClient = referrerClient;
        this.context = context;
    }

    /*** Interface Method ***/
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Only OK does any work. FEATURE_NOT_SUPPORTED, SERVICE_UNAVAILABLE and any other code
        // leave the connection open and write no preference.
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // Connection established.
                ReferrerDetails response;
                // On RemoteException the connection is ended and the method returns before HILLA_PAY_PREF_REFERER is written.
                try {
                    response = referrerClient.getInstallReferrer();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    referrerClient.endConnection();
                    return;
                }
                // The event text joins its parts with no separator after the referrer string. For
                // referrer "utm_source=x", click time 100, install time 120 and instant false, it
                // reads "UTM:utm_source=xother detail ------->  ClickTime:100  InstallTime:120
                // instantExperienceLaunched:false".
                if (!SdkUtils.isReferrerSent(context)) {
                    SdkUtils.sendEvent(context,
                            "",
                            "install referer",
                            "UTM:" + response.getInstallReferrer()
                                    + "other detail ------->  ClickTime:" + response.getReferrerClickTimestampSeconds()
                                    + "  InstallTime:" + response.getInstallBeginTimestampSeconds()
                                    + "  instantExperienceLaunched:" + response.getGooglePlayInstantParam());
                }

                // The flag is written after every successful read, including when isReferrerSent
                // caused the event to be skipped.
                context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE)
                        .edit().putBoolean("HILLA_PAY_PREF_REFERER", true).apply();
                // close connection
                referrerClient.endConnection();
                // The connection is closed only in this branch and in the RemoteException path
                // above.
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                // API not available on the current Play Store app.
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                // Connection couldn't be established.
                break;
        }
    }

    /**
     * Disconnects are ignored and no reconnection is attempted, so this listener reads the
     * referrer only if the first setup reports OK.
     */
    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
