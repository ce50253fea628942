package app.payment.sdk.model;

/**
 * Body of a publish-info response.
 */
public class PublishInfoResponse {

    public Status status;
    public Info info;
}
