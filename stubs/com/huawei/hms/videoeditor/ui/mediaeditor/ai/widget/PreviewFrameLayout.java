// Stand-in for com.huawei.hms.videoeditor.ui.mediaeditor.ai.widget.PreviewFrameLayout of the Huawei video editor kit UI, which no registry serves:
// a plain FrameLayout so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.mediaeditor.ai.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PreviewFrameLayout extends android.widget.FrameLayout {
    public PreviewFrameLayout(Context context) {
        super(context);
    }

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
