// Stand-in for com.huawei.hms.videoeditor.ui.common.shot.VideoCropView of the Huawei video editor kit UI, which no registry serves:
// a plain View so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.common.shot;

import android.content.Context;
import android.util.AttributeSet;

public class VideoCropView extends android.view.View {
    public VideoCropView(Context context) {
        super(context);
    }

    public VideoCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
