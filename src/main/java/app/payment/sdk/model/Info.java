package app.payment.sdk.model;

/**
 * The publish info of an app.
 */
public class Info {
}
