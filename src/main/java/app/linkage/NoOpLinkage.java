/*
 * Implements LinkageHelper with no behaviour. Both counts and the orientation are 0, linkage is
 * disabled, scrolling is refused in any direction, and every event method ignores its call.
 */
package app.linkage;

import android.view.View;

public class NoOpLinkage implements LinkageHelper {
    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public boolean canScroll(int direction) {
        return false;
    }

    @Override
    public void onSettle() {

    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public void onChildFling(View child, int velY) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onChildPressed(View child) {

    }

    @Override
    public int getOrientation() {
        return 0;
    }

    @Override
    public boolean isLinkageEnabled() {
        return false;
    }

}
