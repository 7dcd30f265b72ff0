// Stand-in for com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditMenuContentLayout of the Huawei video editor kit UI, which no registry serves:
// a plain FrameLayout so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.content.Context;
import android.util.AttributeSet;

public class EditMenuContentLayout extends android.widget.FrameLayout {
    public EditMenuContentLayout(Context context) {
        super(context);
    }

    public EditMenuContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
