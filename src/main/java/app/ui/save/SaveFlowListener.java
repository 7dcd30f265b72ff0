package app.ui.save;

import android.graphics.Bitmap;

import com.ralsato.common_ui.save.utils.ImageOptions;
import com.ralsato.common_ui.save.utils.SaveHelper;

import kotlin.coroutines.Continuation;

import app.draft.DraftListener;

import annotations.NotNull;
import annotations.Nullable2;

public interface SaveFlowListener {
    void onNext();
    void onBack();

    void onSaveDraft(@NotNull DraftListener listener);

    /**
     * Kotlin suspend function as seen from Java. It returns either the ImageOptions or the
     * coroutine suspended marker, with the result then delivered through continuation.
     */
    @Nullable2 Object onLoadingFinishAsync(@NotNull Continuation<? super ImageOptions> continuation);

    @Nullable2 SaveHelper.ProgressTask<Bitmap, Integer> onGetResultAsync(@SaveStep int step);
}
