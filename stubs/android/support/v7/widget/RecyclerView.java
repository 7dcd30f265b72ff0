// Stand-in for the support library's RecyclerView (recyclerview-v7 is served by no registry here):
// SmartRefreshLayout's kernel 2.1.0 checks a scrolled view against it; the app's lists are androidx's.
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    public boolean fling(int velocityX, int velocityY) {
        return false;
    }
}
