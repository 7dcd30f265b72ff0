package app.webview;

import app.feedback.internal.LoadingOverlay;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

/**
 * The web view of a feedback page that hosts its JavaScript plugins; activity is the page it
 * sits in (null when built from another context).
 */
public class PluginHost extends WebView {
    public Activity activity;

    public PluginHost(Context context) {
        super(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /** A message from a plugin to its page (the tool bar settings): there is no page chrome to take it. */
    public void dispatchMessage(int what, Object data) {
    }

    /** The fragment or activity that holds the page: none here, so permission requests go to the caller's activity. */
    public Object getContainer() {
        return null;
    }

    /** The page's loading overlay. */
    public LoadingOverlay getWvUIModel() {
        if (uiModel == null) {
            uiModel = new LoadingOverlay(getContext(), this);
        }
        return uiModel;
    }

    private LoadingOverlay uiModel;
}
