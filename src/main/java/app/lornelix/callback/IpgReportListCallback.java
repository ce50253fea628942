/*
 * Converts the reply to an IPG report list request into a call on a
 * CoreLorneLixIpgReportListListener. Transport failures go to onFailed with a code from
 * SdkUtils.getErrorCode. onSuccess calls onResult with the reports only when four things hold: the
 * HTTP code is 200, the body and its status are present, the reports are present, and the body
 * status code is 604.
 */
package app.lornelix.callback;

import android.app.Activity;
import android.util.Log;

import app.payment.sdk.model.IpgReportListResponse;
import app.payment.sdk.network.api.ApiResponse;
import app.payment.sdk.network.api.ResultCallback;
import app.payment.sdk.network.remote.util.SdkUtils;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreLorneLixIpgReportListListener;

public final class IpgReportListCallback implements ResultCallback<IpgReportListResponse> {

    public final CoreLorneLixIpgReportListListener ipgReportListListener;
    public final Activity activity;

    /*** Interface Method ***/
    @Override
    public void onFailure(Throwable t, String error) {
        Log.e("lornelixSdk", error);
        ipgReportListListener.onFailed(error, SdkUtils.getErrorCode(error));
    }

    @Override
    public void onSuccess(ApiResponse<IpgReportListResponse> response) {
        if (response != null) {
            if (200 == response.code) {
                // The reports list is checked together with body and status. A missing list
                // therefore gives code 8, and this class never uses the code 10 that the storage
                // callbacks report for missing data.
                if (response.body != null && response.body.status != null && response.body.reports != null) {
                    // The body status has to be 604, not 200. A reply with body status 200 and a
                    // report list still fails with code 8, carrying response.message or the HTTP
                    // code as text.
                    if (response.body.status.code == 604) {
                        ipgReportListListener.onResult(response.body.reports);
                    } else
                        ipgReportListListener.onFailed(response.message != null ? response.message : String.valueOf(response.code), 8);
                } else
                    ipgReportListListener.onFailed(response.message != null ? response.message : String.valueOf(response.code), 8);
            } else
                ipgReportListListener.onFailed(response.message != null ? response.message : String.valueOf(response.code), 8);
        } else
            ipgReportListListener.onFailed(activity.getString(R.string.response_is_null), 8);
    }

    /**
     * The listener and activity are stored without null checks. Every path calls the listener, so
     * it has to be non-null.
     */
    public IpgReportListCallback(CoreLorneLixIpgReportListListener ipgReportListListener, Activity activity) {
        this.ipgReportListListener = ipgReportListListener;
        this.activity = activity;
    }
}
