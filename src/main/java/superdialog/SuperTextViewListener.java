/*
 * Lets implementers handle confirm and cancel by View. The TextView callbacks forward to the View
 * overloads, and top clicks are ignored.
 */
package superdialog;

import android.view.View;
import android.widget.TextView;

import app.dialog2.SuperDialog;

/** A SuperDialog listener whose users handle confirm and cancel by View. */
public interface SuperTextViewListener extends SuperDialog.TextViewListener {
    void onConfirmClick(View v);

    void onCancelClick(View v);

    @Override
    default void onConfirmClick(TextView textView) {
        // The cast selects the View overload; without it, the call would resolve to this method
        // and recurse.
        onConfirmClick((View) textView);
    }

    @Override
    default void onCancelClick(TextView textView) {
        onCancelClick((View) textView);
    }

    @Override
    default void onTopClick(TextView textView) {
    }
}
