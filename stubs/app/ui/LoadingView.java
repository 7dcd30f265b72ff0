// Stand-in for the Aliyun feedback SDK (not served by any registry): a plain view in place of the feedback page's LoadingView.
package app.ui;

import android.content.Context;
import android.view.View;

public class LoadingView extends View {
    public LoadingView(Context context) {
        super(context);
    }
}
