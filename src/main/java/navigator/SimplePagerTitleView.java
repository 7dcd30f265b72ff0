/*
 * Centred single-line text whose only response to the pager is the view's selected state:
 * onSelected sets it and onDeselected clears it. Scroll progress is ignored, so any look tied to
 * selection has to come from the selected state.
 */
package navigator;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** A plain text title, 10dp padding at each side; the current one is in the selected state. */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Rounds 10dp to the nearest pixel: at density 2.75, 27.5 + 0.5 gives 28.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setSelected(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
