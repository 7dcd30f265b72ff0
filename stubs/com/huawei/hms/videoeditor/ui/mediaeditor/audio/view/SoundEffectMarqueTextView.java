// Stand-in for com.huawei.hms.videoeditor.ui.mediaeditor.audio.view.SoundEffectMarqueTextView of the Huawei video editor kit UI, which no registry serves:
// a plain TextView so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.mediaeditor.audio.view;

import android.content.Context;
import android.util.AttributeSet;

public class SoundEffectMarqueTextView extends android.widget.TextView {
    public SoundEffectMarqueTextView(Context context) {
        super(context);
    }

    public SoundEffectMarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
