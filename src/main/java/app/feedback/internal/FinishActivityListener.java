package app.feedback.internal;

import android.view.View;

import com.alibaba.sdk.android.feedback.q_2;

/**
 * Finishes the activity that hosts the held page on any click.
 */
public class FinishActivityListener implements View.OnClickListener {
    
    public final q_2 page;
    
    public FinishActivityListener(q_2 page) {
        this.page = page;
    }
    
    @Override
    public void onClick(View view) {
        this.page.getActivity().finish();
    }
}
