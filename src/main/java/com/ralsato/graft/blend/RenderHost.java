/*
 * Supplies the non-null host View and the RenderContent it holds, if any.
 */
package com.ralsato.graft.blend;

import android.view.View;

import org.jetbrains.annotations.NotNull;
import v6.Nullable;

public interface RenderHost {

    @Nullable
    RenderContent getInRenderContent();

    @NotNull
    View getView();
}
