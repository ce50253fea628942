package app.payment.sdk.network.api;

/**
 * Receives the outcome of one request to the SDK's server: onSuccess with the response, or
 * onFailure when the request itself failed.
 */
public interface ResultCallback<T> {

    void onFailure(Throwable t, String error);

    void onSuccess(ApiResponse<T> response);
}
