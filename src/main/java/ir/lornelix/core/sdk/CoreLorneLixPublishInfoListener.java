package ir.lornelix.core.sdk;

import app.payment.sdk.model.Info;

/**
 * Receives the app's publish info; the library's caller implements it.
 */
public interface CoreLorneLixPublishInfoListener {

    void onResult(Info info);

    void onFailed(String message, int code);
}
