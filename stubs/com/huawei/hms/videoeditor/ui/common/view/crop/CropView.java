// Stand-in for com.huawei.hms.videoeditor.ui.common.view.crop.CropView of the Huawei video editor kit UI, which no registry serves:
// a plain View so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.common.view.crop;

import android.content.Context;
import android.util.AttributeSet;

public class CropView extends android.view.View {
    public CropView(Context context) {
        super(context);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
