/*
 * Callbacks for a stepped save flow: move forward or back, save a draft through a listener, and
 * get a possibly null async bitmap task for a given step.
 */
package app.ui.save;

import android.graphics.Bitmap;

import com.ralsato.common_ui.save.utils.SaveHelper;

import app.draft.DraftListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SaveStepListener {
    void onNext();

    void onBack();

    void onSaveDraft(@NotNull DraftListener listener);

    @Nullable SaveHelper.ProgressTask<Bitmap, Integer> onGetResultAsync(@SaveStep int step);
}
