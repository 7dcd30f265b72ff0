/*
 * Pointer-input handler that also draws into a Compose DrawScope and holds an optional
 * RenderCallback, set through setCallback, which accepts null.
 */
package com.ralsato.photoedit.watermark.render;

import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

public interface RenderDelegate extends PointerInputEventHandler {
    void draw(@NotNull DrawScope drawScope);

    void setCallback(@Nullable RenderCallback renderCallback);
}
