// Stand-in for com.huawei.hms.videoeditor.ui.mediaeditor.texts.custom.CustomNestedScrollView of the Huawei video editor kit UI, which no registry serves:
// a plain NestedScrollView so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.custom;

import android.content.Context;
import android.util.AttributeSet;

public class CustomNestedScrollView extends androidx.core.widget.NestedScrollView {
    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
