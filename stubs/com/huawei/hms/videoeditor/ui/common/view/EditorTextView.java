// Stand-in for com.huawei.hms.videoeditor.ui.common.view.EditorTextView of the Huawei video editor kit UI, which no registry serves:
// a plain TextView so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;

public class EditorTextView extends android.widget.TextView {
    public EditorTextView(Context context) {
        super(context);
    }

    public EditorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
