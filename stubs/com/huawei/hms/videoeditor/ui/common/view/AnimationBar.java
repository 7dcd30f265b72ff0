// Stand-in for com.huawei.hms.videoeditor.ui.common.view.AnimationBar of the Huawei video editor kit UI, which no registry serves:
// a plain View so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;

public class AnimationBar extends android.view.View {
    public AnimationBar(Context context) {
        super(context);
    }

    public AnimationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
