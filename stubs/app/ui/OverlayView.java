// Stand-in for the Aliyun feedback SDK (not served by any registry): a plain view in place of the feedback page's OverlayView.
package app.ui;

import android.content.Context;
import android.view.View;

public class OverlayView extends View {
    public OverlayView(Context context) {
        super(context);
    }
}
