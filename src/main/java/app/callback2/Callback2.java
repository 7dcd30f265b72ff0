/*
 * Single-method callback that receives one value of type T.
 */
package app.callback2;

public interface Callback2<T> {

    void accept(T t);
}
