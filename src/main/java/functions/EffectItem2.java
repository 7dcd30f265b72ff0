package functions;

/** One processing step: turns an input into its result. */
public interface EffectItem2<T, R> {
    R apply(T t);
}
