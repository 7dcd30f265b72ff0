/*
 * Callbacks through which a media job reports its stages, failures, and a resulting Uri or string
 * with an error flag.
 */
package media.callback;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProcessCallback {
    void onPrepared();

    void onCancelled();

    void onError(@NotNull Exception exception);

    void onSourceReady(@Nullable Uri uri, @Nullable String str, boolean isError);

    void onFinish();
}
