// Stands in for the FaceUnity SDK's manager: the log-level settings; no engine is started and the
// authorisation always refuses.
package com.faceunity.core.faceunity;

import android.content.Context;

import callback.RenderAuthCallback;
import com.faceunity.core.utils.FULogger;

public class FURenderManager {
    private static FULogger.LogLevel kitLevel = FULogger.LogLevel.OFF;
    private static FULogger.LogLevel coreLevel = FULogger.LogLevel.OFF;

    public static void setKitDebug(FULogger.LogLevel level) {
        kitLevel = level;
    }

    /** Authorises the engine with a key: no licence is held here, so it always refuses. */
    public static void ʿ(Context context, byte[] key, RenderAuthCallback callback) {
        callback.onFail(-1, "no licence");
    }

    public static void setCoreDebug(FULogger.LogLevel level) {
        coreLevel = level;
    }
}
