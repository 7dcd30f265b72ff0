package media.callback;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;
import annotations.Nullable2;

public interface ProcessCallback {
    void onPrepared();

    void onCancelled();

    void onError(@NotNull Exception exception);

    /**
     * Both uri and str may be null, per their annotations.
     */
    void onSourceReady(@Nullable2 Uri uri, @Nullable2 String str, boolean isError);

    void onFinish();
}
