/*
 * Back-button handler for the hybrid activity: it steps the web view back through its history
 * while it can, and finishes the activity once there is no earlier page.
 */
package app.feedback.internal;

import android.view.View;

import com.alibaba.sdk.android.feedback.windvane.CustomHybirdActivity;

public class BackClickListener implements View.OnClickListener {
    public final CustomHybirdActivity activity;

    public BackClickListener(CustomHybirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CustomHybirdActivity.canGoBack(this.activity)) {
            this.activity.webView.goBack();
        } else {
            this.activity.finish();
        }
    }
}
