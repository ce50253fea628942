package app.payment.sdk.model;

/**
 * A stored item.
 */
public class Item {
}
