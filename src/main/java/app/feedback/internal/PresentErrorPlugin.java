/*
 * Hybrid plugin that answers only the "presentError" action and returns false for any other
 * action. It hands the parsed message and error code, together with the host activity, to the
 * shared error presenter.
 */
package app.feedback.internal;

import android.text.TextUtils;

import app.permission.ErrorPresenters;

import com.alibaba.sdk.android.feedback.util.ErrorCode;

import org.json.JSONObject;

public class PresentErrorPlugin extends HybridPlugin {

    @Override
    public boolean execute(String action, String args, PluginCallback callback) {
        if (TextUtils.equals("presentError", action)) {
            AliLog.logDebug("WXErrorPage", "FeedbackAPI presentError" + args);
            String errorMessage = "";
            int errorCode;
            
            // Bad JSON or a missing errorCode falls back to UNKNOWN_ERROR. A message already read
            // is kept, so {"errorMsg":"x"} presents "x" with the unknown code.
            try {
                JSONObject jsonArgs = new JSONObject(args);
                errorMessage = jsonArgs.optString("errorMsg", "");
                errorCode = jsonArgs.getInt("errorCode");
            } catch (Exception e) {
                errorCode = ErrorCode.UNKNOWN_ERROR.getCode();
            }
            
            ErrorPresenters.errorPresenter
                .presentError(host.activity, errorMessage, ErrorCode.getErrorCode(errorCode));
            return true;
        }
        return false;
    }
}
