// Stand-in for com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.TransitionSeekBar of the Huawei video editor kit UI, which no registry serves:
// a plain View so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.mediaeditor.preview.view;

import android.content.Context;
import android.util.AttributeSet;

public class TransitionSeekBar extends android.view.View {
    public TransitionSeekBar(Context context) {
        super(context);
    }

    public TransitionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
