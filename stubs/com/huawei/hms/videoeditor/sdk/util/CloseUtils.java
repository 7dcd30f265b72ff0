// Stand-in for com.huawei.hms.videoeditor.sdk.util.CloseUtils of the Huawei video editor SDK, which
// no registry serves: closes a stream quietly.
package com.huawei.hms.videoeditor.sdk.util;

import java.io.Closeable;
import java.io.IOException;

public final class CloseUtils {
    private CloseUtils() {
    }

    public static void close(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            SmartLog.e("CloseUtils", String.valueOf(e.getMessage()));
        }
    }
}
