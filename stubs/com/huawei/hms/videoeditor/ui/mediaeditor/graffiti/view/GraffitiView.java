// Stand-in for com.huawei.hms.videoeditor.ui.mediaeditor.graffiti.view.GraffitiView of the Huawei video editor kit UI, which no registry serves:
// a plain View so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.mediaeditor.graffiti.view;

import android.content.Context;
import android.util.AttributeSet;

public class GraffitiView extends android.view.View {
    public GraffitiView(Context context) {
        super(context);
    }

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
