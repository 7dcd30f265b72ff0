// Stand-in for the Aliyun feedback SDK (not served by any registry): the answer channel of the status request, holding its success and error calls.
package app.feedback.internal;

import java.util.concurrent.Callable;

public class StatusRequestCallback implements Listeners.ResponseListener {
    public final Callable successCallback;
    public final Callable errorCallback;

    public StatusRequestCallback(FileRequestLauncher launcher, Callable successCallback, Callable errorCallback) {
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }
}
