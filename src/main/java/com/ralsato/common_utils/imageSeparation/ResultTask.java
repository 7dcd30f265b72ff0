/*
 * Abstract unit of work whose run stores the value compute returns, so getResult reads null until
 * run has finished.
 */
package com.ralsato.common_utils.imageSeparation;

public abstract class ResultTask<T> {
    public T result;

    public void setResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }

    public final void run() {
        setResult(compute());
    }

    public abstract T compute();
}
