package com.ralsato.graft.controller.erasepen;

import androidx.compose.runtime.internal.StabilityInferred;

import app.undo.EditOperation;
import v6.Nullable2;

/**
 * Base for edit operations on a GraftEraseEffectController; $stable copies the parent's value.
 */
@StabilityInferred(parameters = 0)
public abstract class EraseEffectControllerBase extends EditOperation<GraftEraseEffectController> {
    public static final int $stable;

    public EraseEffectControllerBase(@Nullable2 String description) {
        super(description);
    }

    static {
        $stable = EditOperation.$stable;
    }
}
