// Stand-in for com.huawei.hms.videoeditor.ui.mediaeditor.speed.CustomCurveSpeedView of the Huawei video editor kit UI, which no registry serves:
// a plain View so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.mediaeditor.speed;

import android.content.Context;
import android.util.AttributeSet;

public class CustomCurveSpeedView extends android.view.View {
    public CustomCurveSpeedView(Context context) {
        super(context);
    }

    public CustomCurveSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
