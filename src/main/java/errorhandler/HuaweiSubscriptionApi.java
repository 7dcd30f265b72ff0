package errorhandler;

/** Told of the errors that the socket outputs meet. */
public interface HuaweiSubscriptionApi {

    void onError(Exception e);
}
