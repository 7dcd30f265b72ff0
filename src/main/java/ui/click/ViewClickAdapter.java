package ui.click;

import android.view.View;

/**
 * Intermediate OnClickListener that forwards clicks together with a fixed source id.
 * Useful when multiple click events go to the same receiving object, which tells them
 * apart in {@link ClickHandler#_internalCallbackOnClick(int, View)}.
 */
public final class ViewClickAdapter implements View.OnClickListener {

    public final ClickHandler listener;
    /**
     * Fixed per adapter, so each click source needs its own adapter instance.
     */
    public final int sourceId;

    public ViewClickAdapter(final ClickHandler listener, final int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // listener is not null-checked, so constructing with null makes every click throw.
        listener._internalCallbackOnClick(sourceId, view);
    }

    public interface ClickHandler {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
