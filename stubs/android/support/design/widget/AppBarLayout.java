// Stand-in for the support design library's AppBarLayout (com.android.support:design is served by no
// registry here). SmartRefreshLayout's kernel 2.1.0 is built against the support library and checks its
// content for this type; the app's screens use androidx's, so the check answers no, as without the library.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public final int getTotalScrollRange() {
        return 0;
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
