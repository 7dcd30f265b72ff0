// Stand-in for com.huawei.hms.videoeditor.ui.mediaeditor.menu.FullScreenPlayControlView of the Huawei video editor kit UI, which no registry serves:
// a plain FrameLayout so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.content.Context;
import android.util.AttributeSet;

public class FullScreenPlayControlView extends android.widget.FrameLayout {
    public FullScreenPlayControlView(Context context) {
        super(context);
    }

    public FullScreenPlayControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
