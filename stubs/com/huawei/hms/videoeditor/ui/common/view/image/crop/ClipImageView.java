// Stand-in for com.huawei.hms.videoeditor.ui.common.view.image.crop.ClipImageView of the Huawei video editor kit UI, which no registry serves:
// a plain ImageView so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.common.view.image.crop;

import android.content.Context;
import android.util.AttributeSet;

public class ClipImageView extends android.widget.ImageView {
    public ClipImageView(Context context) {
        super(context);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
