package errorhandler;

/** Told of the errors that the socket outputs meet. */
public interface SocketErrorHandler {

    void onError(Exception e);
}
