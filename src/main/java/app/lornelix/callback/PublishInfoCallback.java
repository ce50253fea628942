/*
 * Passes the publish information from a server reply to a CoreLorneLixPublishInfoListener.
 * onFailure forwards transport errors with a code from SdkUtils.getErrorCode. onSuccess calls
 * onResult with body.info only when the HTTP code and the body status code are both 200 and body,
 * status and info are all present. Every other case ends in onFailed with code 8.
 */
package app.lornelix.callback;

import android.app.Activity;
import android.util.Log;

import app.payment.sdk.model.PublishInfoResponse;
import app.payment.sdk.network.api.ApiResponse;
import app.payment.sdk.network.api.ResultCallback;
import app.payment.sdk.network.remote.util.SdkUtils;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreLorneLixPublishInfoListener;

public final class PublishInfoCallback implements ResultCallback<PublishInfoResponse> {

    public final CoreLorneLixPublishInfoListener publishInfoListener;
    public final Activity activity;

    /*** Interface Method ***/
    @Override
    public void onFailure(Throwable t, String error) {
        Log.e("lornelixSdk", error);
        publishInfoListener.onFailed(error, SdkUtils.getErrorCode(error));
    }

    @Override
    public void onSuccess(ApiResponse<PublishInfoResponse> response) {
        if (response != null) {
            if (200 == response.code) {
                // Info is checked together with body and status, so a missing info object fails
                // with code 8, and this class has no separate code 10 branch.
                if (response.body != null && response.body.status != null && response.body.info != null) {
                    // A body status other than 200 fails even when info is present. The message is
                    // response.message, or the HTTP code as text, for example "200".
                    if (response.body.status.code == 200) {
                        publishInfoListener.onResult(response.body.info);
                    } else
                        publishInfoListener.onFailed(response.message != null ? response.message : String.valueOf(response.code), 8);
                } else
                    publishInfoListener.onFailed(response.message != null ? response.message : String.valueOf(response.code), 8);
            } else
                publishInfoListener.onFailed(response.message != null ? response.message : String.valueOf(response.code), 8);
        } else
            publishInfoListener.onFailed(activity.getString(R.string.response_is_null), 8);
    }

    /**
     * Both fields are stored as given. The listener is called on every path, so it has to be
     * non-null.
     */
    public PublishInfoCallback(CoreLorneLixPublishInfoListener publishInfoListener, Activity activity) {
        this.publishInfoListener = publishInfoListener;
        this.activity = activity;
    }
}
