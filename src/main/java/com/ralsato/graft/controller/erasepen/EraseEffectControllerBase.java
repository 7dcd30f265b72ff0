/*
 * Gives erase-effect undo steps a shared base: each subclass is an EditOperation typed to
 * GraftEraseEffectController and passes its description straight to the parent.
 */
package com.ralsato.graft.controller.erasepen;

import androidx.compose.runtime.internal.StabilityInferred;

import app.undo.EditOperation;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public abstract class EraseEffectControllerBase extends EditOperation<GraftEraseEffectController> {
    public static final int $stable;

    public EraseEffectControllerBase(@Nullable String description) {
        super(description);
    }

    static {
        $stable = EditOperation.$stable;
    }
}
