/*
 * Drives the FCM token listener and the install-referrer listener against an in-process HTTP
 * server. It checks what reaches the server and what ends up in the HILLA_PAY_PREF preferences.
 * Each test starts a server on a free port and points HILLA_PAY_SERVER_URL at it, so SdkUtils
 * posts there. Those posts run on threads of their own, so the tests poll with waitFor, or sleep,
 * before reading the server's lists.
 */
package app.lornelix.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.InstanceIdResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlayStoreReferrerClient;
import standin.SdkServer;

/**
 * The FCM token and install referrer jobs, sending to the stand-in SDK server on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenAndReferrerTest {

    private SdkServer server;
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, and port() reads it back for the URL.
        server = new SdkServer(0);
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE);
        // commit writes the URL synchronously, so it is in place before any listener reads it.
        prefs.edit().putString("HILLA_PAY_SERVER_URL", "http://localhost:" + server.port() + "/").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times, every 50 ms, about 5 seconds in all. It then asserts once more,
        // so a timeout fails the test instead of passing.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
            Thread.sleep(50);
        assertTrue(done.getAsBoolean());
    }

    private void completeWithToken(String token) {
        // Tasks.forResult gives a task that has already succeeded, so onComplete gets the token
        // without any Firebase service.
        new FcmTokenCompleteListener(context, "shop", "device-1", "tag-1").onComplete(Tasks.forResult(new InstanceIdResult() {
            @Override public String getId() { return "id-1"; }
            @Override public String getToken() { return token; }
        }));
    }

    private static Bundle referrer() {
        Bundle bundle = new Bundle();
        bundle.putString("install_referrer", "utm_source=ads");
        // The expected event text carries these values as ClickTime:11, InstallTime:22 and
        // instantExperienceLaunched:true.
        bundle.putLong("referrer_click_timestamp_seconds", 11);
        bundle.putLong("install_begin_timestamp_seconds", 22);
        bundle.putBoolean("google_play_instant", true);
        return bundle;
    }

    @Test
    public void fcmTokenIsSavedAndRegistered() throws Exception {
        completeWithToken("token-1");
        waitFor(() -> prefs.getBoolean("HILLA_PAY_REGISTERED", false));
        assertEquals("token-1", prefs.getString("HILLA_PAY_FCM_TOKEN", null));
        JSONObject sent = server.tokens.get(0);
        assertEquals("shop device-1 tag-1 token-1", sent.getString("appName") + " " + sent.getString("deviceId")
                + " " + sent.getString("tag") + " " + sent.getString("token"));
    }

    @Test
    public void changedTokenClearsRegisteredAndFailedOrEmptyTokensChangeNothing() throws Exception {
        // Seeds an old, registered token to show that a failed task and an empty token leave both
        // preferences as they were.
        prefs.edit().putString("HILLA_PAY_FCM_TOKEN", "old").putBoolean("HILLA_PAY_REGISTERED", true).commit();
        new FcmTokenCompleteListener(context, "shop", "device-1", "tag-1").onComplete(Tasks.forException(new Exception("no token")));
        completeWithToken("");
        assertEquals("old", prefs.getString("HILLA_PAY_FCM_TOKEN", null));
        assertTrue(prefs.getBoolean("HILLA_PAY_REGISTERED", false));

        // With the server stopped, registering "new" cannot succeed. So the flag is false only
        // because a changed token clears it, and the empty token list after the wait shows nothing
        // arrived.
        server.stop();
        completeWithToken("new");
        assertEquals("new", prefs.getString("HILLA_PAY_FCM_TOKEN", null));
        assertFalse(prefs.getBoolean("HILLA_PAY_REGISTERED", true));
        Thread.sleep(300);
        assertTrue(server.tokens.isEmpty());
    }

    @Test
    public void installReferrerIsSentOnceAndTheConnectionEnded() throws Exception {
        PlayStoreReferrerClient client = new PlayStoreReferrerClient(referrer());
        // This client reports OK at once, so the details are read and the event is posted from
        // inside this call.
        client.startConnection(new InstallReferrerListener(client, context));
        waitFor(() -> server.events.size() == 1);
        assertEquals("install referer", server.events.get(0).getString("event"));
        assertEquals("UTM:utm_source=adsother detail ------->  ClickTime:11  InstallTime:22  instantExperienceLaunched:true",
                server.events.get(0).getString("text"));
        assertTrue(prefs.getBoolean("HILLA_PAY_PREF_REFERER", false));
        // isReady turning false shows that the listener ended the connection after sending.
        assertFalse(client.isReady());

        // Once the flag is set, a second connection must send no further event. The 300 ms wait
        // gives any stray post time to arrive.
        client.startConnection(new InstallReferrerListener(client, context));
        Thread.sleep(300);
        assertEquals(1, server.events.size());
    }

    @Test
    public void referrerFailuresWriteNoFlagAndSendNothing() throws Exception {
        PlayStoreReferrerClient failing = new PlayStoreReferrerClient(referrer()) {
            @Override public ReferrerDetails getInstallReferrer() throws RemoteException {
                throw new RemoteException("Play Store gone");
            }
        };
        failing.startConnection(new InstallReferrerListener(failing, context));
        // The library's own client, which fails setup here, covers a connection error coming from
        // the real service.
        InstallReferrerClient real = InstallReferrerClient.newBuilder(context).build();
        real.startConnection(new InstallReferrerListener(real, context));
        PlayStoreReferrerClient unavailable = new PlayStoreReferrerClient(referrer());
        // SERVICE_UNAVAILABLE is handed straight to the listener, with no connection started.
        new InstallReferrerListener(unavailable, context)
                .onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE);
        // Uses contains rather than getBoolean, so even a false value written on a failure path
        // would fail the test.
        assertFalse(prefs.contains("HILLA_PAY_PREF_REFERER"));
        Thread.sleep(300);
        assertTrue(server.events.isEmpty());
    }
}
