/*
 * Runs a ResultTask on an AsyncTask background thread and passes its result to a Callback2 on the
 * main thread, skipping delivery if the runner was cancelled.
 */
package com.ralsato.common_utils.imageSeparation;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import app.callback2.Callback2;

public class AsyncTaskRunner<T> extends AsyncTask<ResultTask<T>, Void, T> {
    public final Callback2<T> task;

    public AsyncTaskRunner(@NonNull Callback2<T> task) {
        this.task = task;
    }


    @Override
    public void onPostExecute(T t) {
        if (!isCancelled()) {
            task.accept(t);
        }
    }

    @SafeVarargs
    @Override
    public final T doInBackground(ResultTask<T>... resultTasks) {
        // Only the first task given to execute is run; a null task yields a null result.
        ResultTask<T> task = resultTasks[0];
        if (task != null) {
            task.run();
            return task.getResult();
        }
        return null;
    }
}
