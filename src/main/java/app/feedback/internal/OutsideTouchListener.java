package app.feedback.internal;

import android.view.MotionEvent;
import android.view.View;

/** Closes the action sheet when the dimmed area above its buttons is touched. */
public class OutsideTouchListener implements View.OnTouchListener {
    public final ActionSheet sheet;

    public OutsideTouchListener(ActionSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < ActionSheet.getContentLayout(sheet).getTop()) {
            ActionSheet.getPopupWindow(sheet).dismiss();
        }
        return true;
    }
}
