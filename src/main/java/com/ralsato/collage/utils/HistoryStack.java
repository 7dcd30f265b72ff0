/*
 * Base for bounded undo and redo stacks that publish their contents through data-binding
 * observables. Subclasses define undo and redo. The push methods and clearRedo keep at most ten
 * entries per stack and call notifyChanged, which fires both callbacks. Set the callbacks through
 * the setters before bindCallbacks registers them.
 */
package com.ralsato.collage.utils;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import java.util.LinkedList;

public abstract class HistoryStack<T> {
    public LinkedList<T> undoStack = new LinkedList<T>();
    public LinkedList<T> redoStack = new LinkedList<T>();

    public Observable.OnPropertyChangedCallback undoCallback;
    public Observable.OnPropertyChangedCallback redoCallback;

    public abstract void redo();

    public abstract void undo();

    public ObservableField<LinkedList<T>> undoObservable = new ObservableField<>();
    public ObservableField<LinkedList<T>> redoObservable = new ObservableField<>();

    public void bindCallbacks() {
        redoObservable.addOnPropertyChangedCallback(redoCallback);
        undoObservable.addOnPropertyChangedCallback(undoCallback);

    }

    public void pushUndo(T task) {
        // At ten entries the oldest one, at the front, is dropped first; pushing an eleventh state
        // leaves ten entries with the first one gone.
        if (undoStack.size() >= 10) {
            undoStack.removeFirst();
        }
        undoStack.add(task);

        notifyChanged();


    }

    public void clearRedo() {
        redoStack.clear();

        notifyChanged();
    }

    public void pushRedo(T task) {
        if (redoStack.size() >= 10) {
            redoStack.removeFirst();
        }
        redoStack.add(task);


        notifyChanged();

    }

    /**
     * ObservableField.set does not notify when given the list it already holds, which is true
     * after the first call, so notifyChange is called explicitly. Both observables fire whichever
     * stack changed.
     */
    public void notifyChanged() {
        redoObservable.set(redoStack);
        undoObservable.set(undoStack);

        redoObservable.notifyChange();
        undoObservable.notifyChange();

    }


    public int getRedoCount() {
        return redoStack.size();
    }

    public int getUndoCount() {
        return undoStack.size();
    }

    public void setRedoCallback(Observable.OnPropertyChangedCallback redoCallback1) {
        redoCallback = redoCallback1;
    }

    public void setUndoCallback(Observable.OnPropertyChangedCallback undoCallback1) {
        undoCallback = undoCallback1;
    }
}
