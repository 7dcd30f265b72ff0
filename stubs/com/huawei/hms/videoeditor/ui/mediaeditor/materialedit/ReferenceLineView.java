// Stand-in for com.huawei.hms.videoeditor.ui.mediaeditor.materialedit.ReferenceLineView of the Huawei video editor kit UI, which no registry serves:
// a plain View so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.mediaeditor.materialedit;

import android.content.Context;
import android.util.AttributeSet;

public class ReferenceLineView extends android.view.View {
    public ReferenceLineView(Context context) {
        super(context);
    }

    public ReferenceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
