/*
 * Returns a new ApplicationMediaCapabilities.Builder on each call, for the caller to configure.
 */
package app.media2;

import android.media.ApplicationMediaCapabilities;

public final class MediaCapabilitiesUtil {

    public static ApplicationMediaCapabilities.Builder newBuilder() {
        return new ApplicationMediaCapabilities.Builder();
    }
}
