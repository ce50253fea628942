package app.payment.sdk.model;

/**
 * What a storage action answers with.
 */
public class Data {

    public String result;
}
