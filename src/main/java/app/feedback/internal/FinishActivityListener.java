/*
 * Click listener that finishes the activity hosting the given FeedbackFragment, looked up through
 * getActivity at the moment of the click.
 */
package app.feedback.internal;

import android.view.View;

import com.alibaba.sdk.android.feedback.FeedbackFragment;

public class FinishActivityListener implements View.OnClickListener {
    
    public final FeedbackFragment page;
    
    public FinishActivityListener(FeedbackFragment page) {
        this.page = page;
    }
    
    @Override
    public void onClick(View view) {
        this.page.getActivity().finish();
    }
}
