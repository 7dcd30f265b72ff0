// Stand-in for com.huawei.hms.videoeditor.ui.mediaexport.view.ItemVideoRegulatorView of the Huawei video editor kit UI, which no registry serves:
// a plain FrameLayout so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.mediaexport.view;

import android.content.Context;
import android.util.AttributeSet;

public class ItemVideoRegulatorView extends android.widget.FrameLayout {
    public ItemVideoRegulatorView(Context context) {
        super(context);
    }

    public ItemVideoRegulatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
