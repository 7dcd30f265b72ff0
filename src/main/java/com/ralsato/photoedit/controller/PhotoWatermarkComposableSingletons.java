/*
 * Holds one shared composable lambda, keyed 460238731, whose body draws nothing. When it runs, it
 * only emits a trace start and end while tracing is active; otherwise it skips its group.
 * getWatermarkComposable returns that lambda.
 */
package com.ralsato.photoedit.controller;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: PhotoWatermarkController.kt */
public final class PhotoWatermarkComposableSingletons {
    public static final PhotoWatermarkComposableSingletons INSTANCE = new PhotoWatermarkComposableSingletons();
    public static Function2<Composer, Integer, Unit> watermarkComposable = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(460238731, false,
            (Function2<Composer, Integer, Unit>) PhotoWatermarkComposableSingletons::emptyContent);

    @Composable
    @FunctionKeyMeta(endOffset = 27344, key = 460238731, startOffset = 27342)
    public static final Unit emptyContent(Composer composer, int i) {
        // The body runs unless the low two bits of i equal 2 and the composer allows skipping.
        // Trace start and end are each emitted only while tracing is active, so they stay paired.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(460238731, i, -1, "com.ralsato.photoedit.controller.ComposableSingletons$PhotoWatermarkControllerKt.lambda$460238731.<anonymous> (PhotoWatermarkController.kt:649)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the same static lambda on every call.
     */
    public final Function2<Composer, Integer, Unit> getWatermarkComposable() {
        return watermarkComposable;
    }
}
