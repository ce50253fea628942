package app.payment.sdk.model;

/**
 * A payment report.
 */
public class Report {
}
