/*
 * On click, it queues the hiding of the web view's loading overlay on the fragment's handler and
 * then reloads the fragment. The reload runs inside the click, while the hide runs only when the
 * handler reaches it.
 */
package app.feedback.internal;

import android.view.View;

import com.alibaba.sdk.android.feedback.FeedbackFragment;

public class WebViewClickListener implements View.OnClickListener {
    public final FeedbackFragment owner;

    public WebViewClickListener(FeedbackFragment owner2) {
        this.owner = owner2;
    }

    @Override
    public void onClick(View v) {
        this.owner.handler.post(new WebViewRunnable(this, this.owner.webView.getWvUIModel()));
        this.owner.reload();
    }
}
