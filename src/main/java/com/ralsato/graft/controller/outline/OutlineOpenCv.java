/*
 * Exposes OpenCvOutlineNew in the outline controller package without adding behaviour; $stable
 * copies the parent's value.
 */
package com.ralsato.graft.controller.outline;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ralsato.OpenCvOutlineNew;

@StabilityInferred(parameters = 0)
public final class OutlineOpenCv extends OpenCvOutlineNew {
    public static final int $stable;

    static {
        $stable = OpenCvOutlineNew.$stable;
    }
}
