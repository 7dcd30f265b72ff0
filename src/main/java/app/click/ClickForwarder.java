/*
 * Relays each click on a view to a shared ClickCallback, passing the integer sourceId fixed at
 * construction, so one callback can serve many views and tell them apart.
 */
package app.click;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {

    public final ClickCallback listener;
    public final int sourceId;

    public ClickForwarder(ClickCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener._internalCallbackOnClick(sourceId, view);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
