/*
 * Cancels the pending JavaScript dialog result when the dialog is cancelled, for example by a back
 * press, so the page does not stay waiting for an answer.
 */
package app.feedback.internal;

import android.content.DialogInterface;
import android.webkit.JsResult;

import android.webkit.WebChromeClient;

public class CancelJsResultOnCancelListener implements DialogInterface.OnCancelListener {
    public final JsResult result;

    public CancelJsResultOnCancelListener(WebChromeClient host, JsResult result) {
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.result.cancel();
    }
}
