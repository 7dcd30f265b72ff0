package callback;

/** Failure callbacks of the render engine. */
public interface RenderFailureCallback {
    void onFail(int code, String errMsg);

    void onFailed(int code, String msg);
}
