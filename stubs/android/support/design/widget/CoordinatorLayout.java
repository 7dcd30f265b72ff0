// Stand-in for the support design library's CoordinatorLayout (see AppBarLayout beside it): a type that
// SmartRefreshLayout's kernel checks its content against; nothing in the app makes one.
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
