import app.lornelix.callback.InsertCallback;
import app.payment.sdk.model.Data;
import app.payment.sdk.model.InsertResponse;
import app.payment.sdk.model.Status;
import app.payment.sdk.network.api.ApiResponse;

import ir.lornelix.core.sdk.CoreLorneLixStorageListener;

/**
 * A caller of the library: it implements an insert listener, hands it to an InsertCallback as the
 * SDK's network layer would, gives the callback a successful response and prints what the
 * listener got.
 */
public class InsertExample {

    public static void main(String[] args) {
        CoreLorneLixStorageListener.InsertListener listener = new CoreLorneLixStorageListener.InsertListener() {
            @Override
            public void onResult(boolean success, String result) {
                System.out.println("onResult: success=" + success + ", result=" + result);
            }

            @Override
            public void onFailed(String message, int code) {
                System.out.println("onFailed: " + message + " (code " + code + ")");
            }
        };
        // The activity is only read for the "response is null" text; this response is not null.
        InsertCallback callback = new InsertCallback(listener, null);

        ApiResponse<InsertResponse> response = new ApiResponse<>();
        response.code = 200;
        response.body = new InsertResponse();
        response.body.status = new Status();
        response.body.status.code = 200;
        response.body.data = new Data();
        response.body.data.result = "row 42 saved";
        callback.onSuccess(response);

        response.body.status.code = 500;
        response.message = "Internal Server Error";
        callback.onSuccess(response);
    }
}
