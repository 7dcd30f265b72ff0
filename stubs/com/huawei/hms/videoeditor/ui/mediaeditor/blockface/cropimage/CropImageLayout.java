// Stand-in for com.huawei.hms.videoeditor.ui.mediaeditor.blockface.cropimage.CropImageLayout of the Huawei video editor kit UI, which no registry serves:
// a plain FrameLayout so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.mediaeditor.blockface.cropimage;

import android.content.Context;
import android.util.AttributeSet;

public class CropImageLayout extends android.widget.FrameLayout {
    public CropImageLayout(Context context) {
        super(context);
    }

    public CropImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
