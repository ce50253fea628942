package app.payment.sdk.model;

import java.util.List;

/**
 * Body of an items response.
 */
public class ItemsResponse {

    public Status status;
    public List<Item> items;
}
