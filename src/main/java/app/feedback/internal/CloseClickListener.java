/*
 * Closes the error page: any click on the view this is set on finishes the ErrorPageActivity it
 * was built with.
 */
package app.feedback.internal;

import android.view.View;

import com.alibaba.sdk.android.feedback.impl.ErrorPageActivity;

public class CloseClickListener implements View.OnClickListener {
    public final ErrorPageActivity activity;

    public CloseClickListener(ErrorPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
