package app.payment.sdk.model;

/**
 * Body of an item response.
 */
public class ItemResponse {

    public Status status;
    public Item item;
}
