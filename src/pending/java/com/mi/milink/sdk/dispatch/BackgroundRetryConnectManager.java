/*
 * Narrows the core retry policy so that reconnect retries happen only while the app is in the
 * foreground, unless background activity was enabled at construction; the base class's own
 * conditions must hold as well.
 */
package com.mi.milink.sdk.dispatch;

import androidx.annotation.NonNull;

import com.mi.milink.core.CoreLinkClient;
import com.mi.milink.core.CoreRetryConnectManager;
import com.mi.milink.sdk.utils.MiLinkAppLifecycle;

public class BackgroundRetryConnectManager extends CoreRetryConnectManager {
    public final boolean backgroundActivityEnabled;

    public BackgroundRetryConnectManager(@NonNull CoreLinkClient coreLinkClient,
                                         boolean isBackgroundActivityEnable) {
        super(coreLinkClient);
        this.backgroundActivityEnabled = isBackgroundActivityEnable;
    }

    @Override
    public boolean canRetry() {
        return super.canRetry() && (MiLinkAppLifecycle.get().isAppForeground() || backgroundActivityEnabled);
    }
}
