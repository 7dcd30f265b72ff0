// Stand-in for com.huawei.hms.videoeditor.ui.common.view.loading.LoadingIndicatorView of the Huawei video editor kit UI, which no registry serves:
// a plain View so that the kit's layouts inflate and its view bindings compile.
package com.huawei.hms.videoeditor.ui.common.view.loading;

import android.content.Context;
import android.util.AttributeSet;

public class LoadingIndicatorView extends android.view.View {
    public LoadingIndicatorView(Context context) {
        super(context);
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
