package app.payment.sdk.network.remote.util;

import android.content.Context;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * The SDK's shared helpers: failure codes, the referrer flag, and the token registrations and
 * events sent to the SDK's server, whose address is the HILLA_PAY_SERVER_URL preference.
 */
public final class SdkUtils {

    /**
     * A failure text that is a whole number is that code; any other text, null included, gives 8,
     * the code of a failed response.
     */
    public static int getErrorCode(String error) {
        try {
            return Integer.parseInt(error);
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /** Whether InstallReferrerListener has already written HILLA_PAY_PREF_REFERER. */
    public static boolean isReferrerSent(Context context) {
        return context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE)
                .getBoolean("HILLA_PAY_PREF_REFERER", false);
    }

    /** Sends the token to the server in the background; HTTP 200 marks it HILLA_PAY_REGISTERED. */
    public static void registerToken(Context context, String appName, String deviceId, String tag, String token) {
        post(context, "token", () -> context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE)
                        .edit().putBoolean("HILLA_PAY_REGISTERED", true).apply(),
                "appName", appName, "deviceId", deviceId, "tag", tag, "token", token);
    }

    /** Sends one event to the server in the background. */
    public static void sendEvent(Context context, String tag, String event, String text) {
        post(context, "event", () -> { }, "tag", tag, "event", event, "text", text);
    }

    /** POSTs the name and value pairs as one JSON object, on a thread of its own; onOk runs on HTTP 200. */
    private static void post(Context context, String path, Runnable onOk, String... fields) {
        String server = context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE)
                .getString("HILLA_PAY_SERVER_URL", "http://localhost:8080/");
        new Thread(() -> {
            try {
                JSONObject json = new JSONObject();
                for (int i = 0; i < fields.length; i += 2)
                    json.put(fields[i], fields[i + 1]);
                HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.toString().getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                connection.disconnect();
                if (code == 200)
                    onOk.run();
                else
                    Log.e("lornelixSdk", path + " answered " + code);
            } catch (Exception e) {
                Log.e("lornelixSdk", path + " failed", e);
            }
        }).start();
    }
}
