package app.media.callback;

/**
 * 完成回调
 */

public interface CompletionCallback {
    /**
     * 完成
     */
    void onComplete();
}
