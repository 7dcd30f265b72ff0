// Stand-in for com.huawei.hms.videoeditor.ui.common.view.image.RoundImage of the Huawei video editor kit UI, which no registry serves:
// a plain ImageView so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.common.view.image;

import android.content.Context;
import android.util.AttributeSet;

public class RoundImage extends android.widget.ImageView {
    public RoundImage(Context context) {
        super(context);
    }

    public RoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
