package app.payment.sdk.model;

/**
 * Body of a VAS report response.
 */
public class VasReportResponse {

    public Status status;
    public Report report;
}
