/*
 * A GLSurfaceView that can be pinned to a fixed pixel size: setting forceSize makes onMeasure
 * ignore the parent's measure specs, and leaving it null keeps normal measuring.
 */
package app.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Size;

import androidx.compose.runtime.internal.StabilityInferred;

import v6.u5d9;

@StabilityInferred(
        parameters = 0
)
public final class ForceSizeGLSurfaceView extends GLSurfaceView {
    public static final int STABILITY_BITS = 8;
    @u5d9
    public Size forceSize;

    public ForceSizeGLSurfaceView(@u5d9 Context context) {
        super(context);
    }

    /**
     * Only stores the size; nothing here requests a new layout, so the change applies at the next
     * measure pass.
     */
    public final void setForceSize(@u5d9 Size forceSize) {
        this.forceSize = forceSize;
    }

    @u5d9
    public final Size getForceSize() {
        return this.forceSize;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Size size = this.forceSize;
        // When forceSize is set, both dimensions are measured as EXACTLY its values. For example,
        // Size(1080, 1920) yields 1080 by 1920 whatever the parent offers.
        if (size != null) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(size.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size.getHeight(), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
