package app.payment.sdk.model;

import java.util.List;

/**
 * Body of an IPG report list response.
 */
public class IpgReportListResponse {

    public Status status;
    public List<Report> reports;
}
