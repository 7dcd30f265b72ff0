// Stand-in for com.huawei.hms.videoeditor.ui.common.view.ScaleBar of the Huawei video editor kit UI, which no registry serves:
// a plain View so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleBar extends android.view.View {
    public ScaleBar(Context context) {
        super(context);
    }

    public ScaleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
