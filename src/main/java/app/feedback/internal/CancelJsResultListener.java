/*
 * Dialog button listener that cancels the pending JavaScript dialog result, whichever button
 * fired. The WebChromeClient argument is not stored.
 */
package app.feedback.internal;

import android.content.DialogInterface;
import android.webkit.JsResult;

import android.webkit.WebChromeClient;

public class CancelJsResultListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public CancelJsResultListener(WebChromeClient host, JsResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
