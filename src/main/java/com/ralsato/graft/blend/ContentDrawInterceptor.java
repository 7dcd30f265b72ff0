package com.ralsato.graft.blend;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate;

import org.jetbrains.annotations.NotNull;

/**
 * Draw content interceptor.
 */
public interface ContentDrawInterceptor {
    /**
     * Intercept content draw.
     *
     * @param host     Host-Delegate
     * @param canvas   canvas for draw
     * @param paint    paint for draw
     * @return whether intercepted.
     */
    boolean interceptDraw(@NotNull BaseRenderLayerDelegate<?,?> host,@NotNull Canvas canvas,@NotNull Paint paint);

}
