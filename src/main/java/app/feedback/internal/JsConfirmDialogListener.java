/*
 * Confirms the pending JavaScript dialog result when a dialog button is clicked; because which is
 * never examined, every button confirms.
 */
package app.feedback.internal;

import android.content.DialogInterface;
import android.webkit.JsResult;

import android.webkit.WebChromeClient;

public class JsConfirmDialogListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsConfirmDialogListener(WebChromeClient webHost, JsResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.result.confirm();
    }
}
