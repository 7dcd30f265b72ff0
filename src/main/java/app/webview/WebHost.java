package app.webview;

import android.webkit.WebChromeClient;

/**
 * The chrome client of the feedback web view; its JavaScript dialogs answer through the
 * JsResult listeners.
 */
public class WebHost extends WebChromeClient {
}
