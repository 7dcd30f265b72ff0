/*
 * Declares an Activity-bound service with start, segment and release. It also holds one
 * process-wide slot for a shared implementation. The Companion keeps a fixed tag and a static
 * instance that starts null and that setInstance replaces and getInstance reads. start receives
 * three callbacks that each take an Integer.
 */
package app.segment;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface Segmenter {

    public static final class Companion{

        public static final Companion INSTANCE = new Companion();

        @NotNull
        public static final String tag = "segbin";

        @NotNull
        public final String getTag(){
            return tag;
        }

        @Nullable
        public static Segmenter instance = null;

        @Nullable
        public final Segmenter getInstance() {
            return instance;
        }

        public final void setInstance(@Nullable Segmenter segmenter) {
            instance = segmenter;
        }
    }

    @NotNull
    Segmenter.Companion Companion = Segmenter.Companion.INSTANCE;

    @NotNull
    public abstract String getTag();

    public abstract void start(@NotNull Activity activity, @NotNull Function1<? super Integer, Unit> progress, @NotNull Function1<? super Integer, Unit> result, @NotNull Function1<? super Integer, Unit> exc);

    /**
     * Written in the shape of a Kotlin suspend function. It returns either the Integer result or
     * the coroutine suspension marker, and in the latter case the result arrives later through the
     * Continuation.
     */
    @Nullable
    public abstract Object segment(@NotNull Continuation<? super Integer> tContinuation);

    public abstract void release();

}
