package app.crop;

import com.ralsato.videoportrait.GPUVideoView;

/** The layer windows over the portrait video: BigFunItem, telling the view when to render again. */
public class LayerController2 extends BigFunItem {
    private GPUVideoView.RenderRequestListener renderListener;

    public void setRenderListener(GPUVideoView.RenderRequestListener renderListener) {
        this.renderListener = renderListener;
    }

    /** While previewing the windows' guides are hidden, so the picture is drawn again. */
    public void setPreview(boolean preview) {
        this.preview = preview;
        if (renderListener != null) {
            renderListener.onRenderRequested();
        }
    }
}
