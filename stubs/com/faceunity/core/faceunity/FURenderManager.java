// Stands in for the FaceUnity SDK's manager: the log-level settings only; no engine is started.
package com.faceunity.core.faceunity;

import com.faceunity.core.utils.FULogger;

public class FURenderManager {
    private static FULogger.LogLevel kitLevel = FULogger.LogLevel.OFF;
    private static FULogger.LogLevel coreLevel = FULogger.LogLevel.OFF;

    public static void setKitDebug(FULogger.LogLevel level) {
        kitLevel = level;
    }

    public static void setCoreDebug(FULogger.LogLevel level) {
        coreLevel = level;
    }
}
