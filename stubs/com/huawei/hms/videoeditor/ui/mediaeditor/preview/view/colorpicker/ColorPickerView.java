// Stand-in for com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.colorpicker.ColorPickerView of the Huawei video editor kit UI, which no registry serves:
// a plain View so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.colorpicker;

import android.content.Context;
import android.util.AttributeSet;

public class ColorPickerView extends android.view.View {
    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
