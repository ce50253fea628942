package app.payment.sdk.model;

/**
 * Body of a destroy or update response.
 */
public class ActionResponse {

    public Status status;
    public Data data;
}
