/*
 * Describes how a component reports counts, scroll ability and orientation, and how it receives
 * child press, fling, release and settle events.
 */
package app.linkage;

import android.view.View;

public interface LinkageHelper {
    int getItemCount();

    boolean canScroll(int direction);

    void onSettle();

    int getChildCount();

    void onChildFling(View child, int velY);

    void onRelease();

    void onChildPressed(View child);

    int getOrientation();

    boolean isLinkageEnabled();
}
