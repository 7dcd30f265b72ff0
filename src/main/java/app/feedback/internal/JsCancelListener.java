package app.feedback.internal;

import android.content.DialogInterface;
import android.webkit.JsResult;

import app.webview.WebHost;

public class JsCancelListener implements DialogInterface.OnCancelListener {
    public final JsResult result;

    public JsCancelListener(WebHost webHost, JsResult result) {
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.result.cancel();
    }
}
