// Stand-in for Android-SpinKit's com.github.ybq.android.spinkit.SpinKitView (served by no
// registry): the library's loading spinner is a ProgressBar; this one keeps the platform's
// indeterminate drawable.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
