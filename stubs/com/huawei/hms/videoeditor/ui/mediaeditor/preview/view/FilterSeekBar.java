// Stand-in for com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.FilterSeekBar of the Huawei video editor kit UI, which no registry serves:
// a plain View so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.mediaeditor.preview.view;

import android.content.Context;
import android.util.AttributeSet;

public class FilterSeekBar extends android.view.View {
    public FilterSeekBar(Context context) {
        super(context);
    }

    public FilterSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
