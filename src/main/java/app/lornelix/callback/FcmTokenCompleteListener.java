/*
 * Handles completion of a Firebase instance-ID token request. When the task succeeds with a
 * non-empty token, it compares that token with the one kept in the HILLA_PAY_PREF preferences and
 * clears HILLA_PAY_REGISTERED if they differ. It then stores the new token and passes it to
 * SdkUtils.registerToken along with the app name, device id and tag. A failed task or an empty
 * token leaves the preferences untouched and registers nothing.
 */
package app.lornelix.callback;

import android.content.Context;
import android.text.TextUtils;

import app.payment.sdk.network.remote.util.SdkUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

public final class FcmTokenCompleteListener implements OnCompleteListener<InstanceIdResult> {

    public final Context context;
    public final String appName;
    public final String deviceId;
    public final String tag;

    public FcmTokenCompleteListener(Context context, String appName, String deviceId, String tag) {
        this.context = context;
        this.appName = appName;
        this.deviceId = deviceId;
        this.tag = tag;
    }

    /*** Interface Method ***/
    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        if (task.isSuccessful()) {
            String firebaseToken = null;
            // getResult is checked for null even after a successful task. In that case
            // firebaseToken stays null, and the emptiness check below skips all the work.
            if (task.getResult() != null)
                firebaseToken = task.getResult().getToken();

            if (!TextUtils.isEmpty(firebaseToken)) {
                // The stored default "" can never equal a non-empty token, so when no token has
                // been saved yet the registered flag is cleared as well.
                if (!context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE)
                        .getString("HILLA_PAY_FCM_TOKEN", "")
                        .equals(firebaseToken)) {
                    // The token has changed, so mark it as not registered.
                    context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE)
                            .edit().putBoolean("HILLA_PAY_REGISTERED", false).apply();

                }
                // The token is written on every call, even when unchanged, and before
                // registerToken runs. The stored value is therefore updated whatever the
                // registration does.
                context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).edit().putString("HILLA_PAY_FCM_TOKEN", firebaseToken).apply();
                SdkUtils.registerToken(context, appName, deviceId, tag, firebaseToken);
            }
        }
    }
}
