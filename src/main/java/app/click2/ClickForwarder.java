/*
 * Forwards Android view clicks to a ClickCallback, passing along the int sourceId fixed at
 * construction, so one callback can serve several views and still tell them apart.
 */
package app.click2;

public final class ClickForwarder implements android.view.View.OnClickListener {
    public final ClickCallback listener;
    public final int sourceId;

    public ClickForwarder(ClickCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View v) {
        listener._internalCallbackOnClick(sourceId, v);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, android.view.View v);
    }
}
