package ir.lornelix.core.sdk;

import java.util.List;

import app.payment.sdk.model.Item;

/**
 * The listeners of the storage calls; the library's caller implements the one it needs. Each
 * request ends in one onResult or one onFailed call.
 */
public interface CoreLorneLixStorageListener {

    interface DestroyListener {
        void onResult(boolean success);

        void onFailed(String message, int code);
    }

    interface InsertListener {
        void onResult(boolean success, String result);

        void onFailed(String message, int code);
    }

    interface UpdateListener {
        void onResult(boolean success, String result);

        void onFailed(String message, int code);
    }

    interface ItemListener {
        void onResult(Item item);

        void onFailed(String message, int code);
    }

    interface ItemsListener {
        void onResult(List<Item> items);

        void onFailed(String message, int code);
    }
}
