package app.feedback.internal;

import android.content.Context;

import com.alibaba.sdk.android.feedback.util.ErrorCode;

/**
 * Listeners of the feedback pages.
 */
public class Listeners {
    /** Told of an error instead of the error page being shown. */
    public interface ErrorListener {
        void onError(Context context, String message, ErrorCode code);
    }

    /** The answer channel of a feedback request. */
    public interface ResponseListener {
    }
}
