package ir.lornelix.core.sdk;

import app.payment.sdk.model.Report;

/**
 * Receives a VAS report; the library's caller implements it.
 */
public interface CoreLorneLixVasReportListener {

    void onResult(Report report);

    void onFailed(String message, int code);
}
