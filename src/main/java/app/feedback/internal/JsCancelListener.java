/*
 * Cancels the pending JavaScript dialog result when the dialog is dismissed by cancelling, such as
 * a back press.
 */
package app.feedback.internal;

import android.content.DialogInterface;
import android.webkit.JsResult;

import android.webkit.WebChromeClient;

public class JsCancelListener implements DialogInterface.OnCancelListener {
    public final JsResult result;

    public JsCancelListener(WebChromeClient webHost, JsResult result) {
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.result.cancel();
    }
}
