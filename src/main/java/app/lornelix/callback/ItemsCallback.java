/*
 * Delivers a list of stored items from a storage query reply to an ItemsListener. Transport errors
 * reach onFailed through onFailure, with a code taken from SdkUtils.getErrorCode. onSuccess calls
 * onResult with body.items only after checking four things in order: the HTTP code is 200, body
 * and status are non-null, the status code is 200, and items is non-null.
 */
package app.lornelix.callback;

import android.app.Activity;
import android.util.Log;

import app.payment.sdk.model.ItemsResponse;
import app.payment.sdk.network.api.ApiResponse;
import app.payment.sdk.network.api.ResultCallback;
import app.payment.sdk.network.remote.util.SdkUtils;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreLorneLixStorageListener;

public final class ItemsCallback implements ResultCallback<ItemsResponse> {

    public final CoreLorneLixStorageListener.ItemsListener itemsListener;
    public final Activity activity;

    /*** Interface Method ***/
    @Override
    public void onFailure(Throwable t, String error) {
        Log.e("lornelixSdk", error);
        // The message is logged under the "lornelixSdk" tag before the listener is told, so the
        // log entry exists even if the listener throws.
        itemsListener.onFailed(error, SdkUtils.getErrorCode(error));
    }

    @Override
    public void onSuccess(ApiResponse<ItemsResponse> response) {
        if (response != null) {
            // A non-200 HTTP code fails with code 8, and the message falls back to the code as
            // text, for example "404", when response.message is null.
            if (200 == response.code) {
                if (response.body != null && response.body.status != null) {
                    if (response.body.status.code == 200) {
                        // Only a null list fails here, with code 10. An empty list is non-null and
                        // is passed to onResult as a success.
                        if (response.body.items != null) {
                            itemsListener.onResult(response.body.items);
                        } else
                            itemsListener.onFailed(response.message != null ? response.message : String.valueOf(response.code), 10);
                    } else
                        itemsListener.onFailed(response.message != null ? response.message : String.valueOf(response.code), 8);
                } else
                    itemsListener.onFailed(response.message != null ? response.message : String.valueOf(response.code), 8);
            } else
                itemsListener.onFailed(response.message != null ? response.message : String.valueOf(response.code), 8);
        } else
            itemsListener.onFailed(activity.getString(R.string.response_is_null), 8);
    }

    /**
     * No null checks are done. The activity is read only when the response object itself is null.
     */
    public ItemsCallback(CoreLorneLixStorageListener.ItemsListener itemsListener, Activity activity) {
        this.itemsListener = itemsListener;
        this.activity = activity;
    }
}
