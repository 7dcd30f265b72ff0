// Stand-in for com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MaskEffectContainerView of the Huawei video editor kit UI, which no registry serves:
// a plain FrameLayout so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.mediaeditor.preview.view;

import android.content.Context;
import android.util.AttributeSet;

public class MaskEffectContainerView extends android.widget.FrameLayout {
    public MaskEffectContainerView(Context context) {
        super(context);
    }

    public MaskEffectContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
