// Stand-in for com.huawei.hms.videoeditor.ui.common.view.tab.TabTopLayout of the Huawei video editor kit UI, which no registry serves:
// a plain FrameLayout so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.common.view.tab;

import android.content.Context;
import android.util.AttributeSet;

public class TabTopLayout extends android.widget.FrameLayout {
    public TabTopLayout(Context context) {
        super(context);
    }

    public TabTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
