package ir.lornelix.core.sdk;

import java.util.List;

import app.payment.sdk.model.Report;

/**
 * Receives the IPG report list; the library's caller implements it.
 */
public interface CoreLorneLixIpgReportListListener {

    void onResult(List<Report> reports);

    void onFailed(String message, int code);
}
