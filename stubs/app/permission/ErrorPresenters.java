// Stand-in for the Aliyun feedback SDK (not served by any registry): the error presenter of the feedback pages; it only logs.
package app.permission;

import android.app.Activity;
import app.feedback.internal.AliLog;
import com.alibaba.sdk.android.feedback.util.ErrorCode;

public class ErrorPresenters {
    public interface ErrorPresenter {
        void presentError(Activity activity, String message, ErrorCode code);
    }

    public static ErrorPresenter errorPresenter = (activity, message, code) -> AliLog.logError("ErrorPresenter", code + " " + message);
}
