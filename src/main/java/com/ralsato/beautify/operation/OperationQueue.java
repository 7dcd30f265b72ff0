/*
 * Keeps a process-wide undo history of image operations and a matching redo history, and
 * separately holds the current filter and special-effect operations. getInstance creates both
 * histories together. Undo moves the newest operation into the redo history, redo moves it back,
 * and add records a new operation while dropping any pending redo entries. Because reset sets both
 * histories to null, getInstance must be called again before using the other instance methods,
 * which act on the static histories rather than on this.
 */
package com.ralsato.beautify.operation;

import java.util.LinkedList;

import app.operation.ImageOperation;

public class OperationQueue extends LinkedList<ImageOperation> {

    private static OperationQueue operationQueue;
    private static OperationQueue operationRedoQueue;
    private static ImageOperation filterOperation;
    private static ImageOperation specialEffectOperation;

    private OperationQueue() {

    }

    public static ImageOperation getFilterOperation() {
        return filterOperation;
    }

    public static OperationQueue getInstance() {
        if (operationQueue == null) {
            operationQueue = new OperationQueue();
            operationRedoQueue = new OperationQueue();
        }
        return operationQueue;
    }

    public static ImageOperation getSpecialEffectOperation() {
        return specialEffectOperation;
    }

    public static void setFilterOperation(ImageOperation filterOperation) {
        OperationQueue.filterOperation = filterOperation;
    }

    public static void setSpecialEffectOperation(ImageOperation specialEffectOperation) {
        OperationQueue.specialEffectOperation = specialEffectOperation;
    }


    /**
     * Removes and returns the oldest recorded operation, and throws NoSuchElementException when
     * the history is empty.
     */
    public ImageOperation getOperation() {
        return operationQueue.pop();
    }

    public void redo() {
        if (operationRedoQueue.size() <= 0)
            return;
        ImageOperation redo = operationRedoQueue.pollLast();
        // addLast bypasses add(), which would drop the remaining redo entries
        operationQueue.addLast(redo);
    }

    @Override
    public boolean add(ImageOperation o) {
        // A newly recorded operation makes anything undone earlier no longer redoable, so the redo
        // entries are cleared.
        boolean result = super.add(o);
        if (result)
            operationRedoQueue.clear();
        return result;
    }

    public void reset() {
        operationQueue.clear();
        operationRedoQueue.clear();
        filterOperation = null;
        specialEffectOperation = null;
        operationQueue = null;
        operationRedoQueue = null;
    }

    public void undo() {
        if (operationQueue.size() <= 0)
            return;
        ImageOperation undo = operationQueue.pollLast();
        // addLast bypasses add(), which would clear the redo queue itself
        operationRedoQueue.addLast(undo);
    }
}
