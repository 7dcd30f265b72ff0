package callback;

/** Result of the render engine's authorisation. */
public interface RenderAuthCallback {
    void onSuccess(int code, String msg);

    void onFail(int code, String errMsg);
}
