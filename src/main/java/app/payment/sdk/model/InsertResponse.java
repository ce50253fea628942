package app.payment.sdk.model;

/**
 * Body of an insert response.
 */
public class InsertResponse {

    public Status status;
    public Data data;
}
