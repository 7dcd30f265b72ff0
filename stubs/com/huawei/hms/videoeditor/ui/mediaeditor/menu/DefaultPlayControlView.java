// Stand-in for com.huawei.hms.videoeditor.ui.mediaeditor.menu.DefaultPlayControlView of the Huawei video editor kit UI, which no registry serves:
// a plain FrameLayout so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.content.Context;
import android.util.AttributeSet;

public class DefaultPlayControlView extends android.widget.FrameLayout {
    public DefaultPlayControlView(Context context) {
        super(context);
    }

    public DefaultPlayControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
