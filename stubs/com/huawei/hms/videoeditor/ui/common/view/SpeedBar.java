// Stand-in for com.huawei.hms.videoeditor.ui.common.view.SpeedBar of the Huawei video editor kit UI, which no registry serves:
// a plain View so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;

public class SpeedBar extends android.view.View {
    public SpeedBar(Context context) {
        super(context);
    }

    public SpeedBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
