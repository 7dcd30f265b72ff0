// Stand-in for com.huawei.hms.videoeditor.ui.common.view.audio.AudioColumnView of the Huawei video editor kit UI, which no registry serves:
// a plain View so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.common.view.audio;

import android.content.Context;
import android.util.AttributeSet;

public class AudioColumnView extends android.view.View {
    public AudioColumnView(Context context) {
        super(context);
    }

    public AudioColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
