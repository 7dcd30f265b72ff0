package app.dialog

/**
 * A builder whose build() gives the thing it configures.
 */
abstract class BaseBuilder<T> {
    abstract fun build(): T
}
