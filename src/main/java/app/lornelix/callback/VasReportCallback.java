/*
 * Passes a VAS report from a server reply to a CoreLorneLixVasReportListener. Transport errors go
 * to onFailed through onFailure, with a code from SdkUtils.getErrorCode. onSuccess calls onResult
 * only when four things hold: the HTTP code is 200, the body and its status are present, the
 * report is present, and the body status code is 603. Every other outcome reports code 8.
 */
package app.lornelix.callback;

import android.app.Activity;
import android.util.Log;

import app.payment.sdk.model.VasReportResponse;
import app.payment.sdk.network.api.ApiResponse;
import app.payment.sdk.network.api.ResultCallback;
import app.payment.sdk.network.remote.util.SdkUtils;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreLorneLixVasReportListener;

public final class VasReportCallback implements ResultCallback<VasReportResponse> {

    public final CoreLorneLixVasReportListener vasReportListener;
    public final Activity activity;

    /*** Interface Method ***/
    @Override
    public void onFailure(Throwable t, String error) {
        Log.e("lornelixSdk", error);
        vasReportListener.onFailed(error, SdkUtils.getErrorCode(error));
    }

    @Override
    public void onSuccess(ApiResponse<VasReportResponse> response) {
        if (response != null) {
            if (200 == response.code) {
                // The report is checked alongside body and status, so a missing report is reported
                // like any other failure, with code 8.
                if (response.body != null && response.body.status != null && response.body.report != null) {
                    // The body status has to be 603 rather than 200. A body status of 200 with a
                    // report present still fails, with response.message or the HTTP code as text
                    // as its message.
                    if (response.body.status.code == 603) {
                        vasReportListener.onResult(response.body.report);
                    } else
                        vasReportListener.onFailed(response.message != null ? response.message : String.valueOf(response.code), 8);
                } else
                    vasReportListener.onFailed(response.message != null ? response.message : String.valueOf(response.code), 8);
            } else
                vasReportListener.onFailed(response.message != null ? response.message : String.valueOf(response.code), 8);
        } else
            vasReportListener.onFailed(activity.getString(R.string.response_is_null), 8);
    }

    /**
     * The listener and activity are stored as given. The listener has to be non-null, since every
     * path calls it.
     */
    public VasReportCallback(CoreLorneLixVasReportListener vasReportListener, Activity activity) {
        this.vasReportListener = vasReportListener;
        this.activity = activity;
    }
}
