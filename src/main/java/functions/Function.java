package functions;

/** A mapping step of the app's Rx chains. */
public interface Function<T, R> extends io.reactivex.rxjava3.functions.Function<T, R> {
}
