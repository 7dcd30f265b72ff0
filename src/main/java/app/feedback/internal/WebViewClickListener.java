package app.feedback.internal;

import android.view.View;

import com.alibaba.sdk.android.feedback.q_2;

public class WebViewClickListener implements View.OnClickListener {
    public final q_2 owner;

    public WebViewClickListener(q_2 owner2) {
        this.owner = owner2;
    }

    @Override
    public void onClick(View v) {
        this.owner.יˋ.post(new WebViewRunnable(this, this.owner.יˏ.getWvUIModel()));
        this.owner.ʼʻ();
    }
}
