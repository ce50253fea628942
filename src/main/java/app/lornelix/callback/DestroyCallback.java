/*
 * Turns the reply to a storage delete request into a call on a DestroyListener. Each call into
 * this class leads to exactly one call on that listener, either onResult or onFailed. onFailure
 * forwards a transport error together with a code from SdkUtils.getErrorCode. onSuccess checks the
 * HTTP code, then the body status code, then the data payload, in that order. The Activity is used
 * only to read the localized text for a null response.
 */
package app.lornelix.callback;

import android.app.Activity;
import android.util.Log;

import app.payment.sdk.model.ActionResponse;
import app.payment.sdk.network.api.ApiResponse;
import app.payment.sdk.network.api.ResultCallback;
import app.payment.sdk.network.remote.util.SdkUtils;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreLorneLixStorageListener;

public final class DestroyCallback implements ResultCallback<ActionResponse> {

    public final CoreLorneLixStorageListener.DestroyListener destroyListener;
    public final Activity activity;

    /*** Interface Method ***/
    @Override
    public void onFailure(Throwable t, String error) {
        Log.e("lornelixSdk", error);
        // The error text is passed on as it is and is also the input for the numeric code, so the
        // listener gets both the message and SdkUtils's classification of it.
        destroyListener.onFailed(error, SdkUtils.getErrorCode(error));
    }

    @Override
    public void onSuccess(ApiResponse<ActionResponse> response) {
        // On every failure path below, the message is response.message when present, and otherwise
        // the HTTP code as text, for example "500".
        if (response != null) {
            // Success needs the HTTP code and the body's own status code both to equal 200. A 200
            // HTTP reply whose body status is 404 still ends in onFailed with code 8.
            if (200 == response.code) {
                if (response.body != null && response.body.status != null) {
                    if (response.body.status.code == 200) {
                        // A null data field after both 200 checks is the only branch here that
                        // reports code 10 instead of 8. Only presence is checked, and none of the
                        // data's content is passed on.
                        if (response.body.data != null) {
                            destroyListener.onResult(true);
                        } else
                            destroyListener.onFailed(response.message != null ? response.message : String.valueOf(response.code), 10);
                    } else
                        destroyListener.onFailed(response.message != null ? response.message : String.valueOf(response.code), 8);
                } else
                    destroyListener.onFailed(response.message != null ? response.message : String.valueOf(response.code), 8);
            } else
                destroyListener.onFailed(response.message != null ? response.message : String.valueOf(response.code), 8);
        } else
            destroyListener.onFailed(activity.getString(R.string.response_is_null), 8);
    }

    /**
     * Both references are stored as given, with no null checks. The listener has to be non-null,
     * since every path calls it. The activity is needed only when the response itself is null.
     */
    public DestroyCallback(CoreLorneLixStorageListener.DestroyListener destroyListener, Activity activity) {
        this.destroyListener = destroyListener;
        this.activity = activity;
    }
}
