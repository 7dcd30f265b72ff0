package overscroll;

/** Tells an over-scroll decor whether its view rests at its start or its end. */
public interface IOverScrollDecorAdapter<T> {

    boolean isAtStart();

    boolean isAtEnd();

    T getView();

    void setView(T view);
}
