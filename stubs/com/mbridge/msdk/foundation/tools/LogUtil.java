package com.mbridge.msdk.foundation.tools;

import android.util.Log;

/**
 * STAND-IN for the ad SDK's logger, which is not rebuilt: it writes to android.util.Log.
 */
public final class LogUtil {

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
