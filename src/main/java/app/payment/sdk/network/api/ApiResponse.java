package app.payment.sdk.network.api;

/**
 * One answer of the SDK's server: the HTTP code, the parsed body and the HTTP message.
 */
public class ApiResponse<T> {

    public int code;
    public T body;
    public String message;
}
