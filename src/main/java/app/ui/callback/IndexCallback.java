/*
 * A single-method callback that receives an int index, so a lambda or method reference can stand
 * in for it.
 */
package app.ui.callback;

/**
 * FunctionalInterface 函数式接口 。
 */
@FunctionalInterface
public interface IndexCallback {
    void onIndexSelected(int index);
}
