// Stand-in for com.huawei.hms.videoeditor.ui.mediaeditor.cover.CoverTrackView of the Huawei video editor kit UI, which no registry serves:
// a plain FrameLayout so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.mediaeditor.cover;

import android.content.Context;
import android.util.AttributeSet;

public class CoverTrackView extends android.widget.FrameLayout {
    public CoverTrackView(Context context) {
        super(context);
    }

    public CoverTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
