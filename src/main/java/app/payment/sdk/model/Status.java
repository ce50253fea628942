package app.payment.sdk.model;

/**
 * The status that the SDK's server puts in each response body.
 */
public class Status {

    public int code;
}
