/*
 * Runnable that hides the loading view of the overlay it was given when it runs.
 */
package app.feedback.internal;

public class WebViewRunnable implements Runnable {
    public final LoadingOverlay model;

    public WebViewRunnable(WebViewClickListener listener, LoadingOverlay model) {
        this.model = model;
    }

    @Override
    public void run() {
        this.model.hideLoadingView();
    }
}
