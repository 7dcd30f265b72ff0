/*
 * Click listener that closes the given hybrid activity by calling finish on it, whichever view was
 * clicked.
 */
package app.feedback.internal;

import android.view.View;

import com.alibaba.sdk.android.feedback.windvane.WXBaseHybridActivity;

public class ActivityFinishListener implements View.OnClickListener {
    
    public final WXBaseHybridActivity activity;
    
    public ActivityFinishListener(WXBaseHybridActivity hybridActivity) {
        this.activity = hybridActivity;
    }
    
    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
