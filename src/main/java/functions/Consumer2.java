package functions;

/** A value callback of the app's Rx chains. */
public interface Consumer2<T> extends io.reactivex.rxjava3.functions.Consumer<T> {
}
