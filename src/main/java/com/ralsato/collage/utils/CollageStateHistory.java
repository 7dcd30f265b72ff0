/*
 * Undo and redo history whose entries are collage states serialized as JSON strings. undo and redo
 * move the newest entry of a stack into pendingState without pushing it onto the opposite stack. A
 * take method then parses that string into a CollageStateBean with Gson and clears it.
 */
package com.ralsato.collage.utils;

import com.blankj.utilcode.util.GsonUtils;
import com.ralsato.collage.bean.CollageStateBean;

public class CollageStateHistory extends HistoryStack<String> {
    public String pendingState;


    @Override
    public void redo() {
        // On an empty stack, pendingState keeps whatever it held before.
        if (redoStack.size() == 0) {
            return;
        }

        pendingState = redoStack.removeLast();


    }

    @Override
    public void undo() {
        if (undoStack.size() == 0) {
            return;
        }

        pendingState = undoStack.removeLast();
    }

    public CollageStateBean takeStateBean() {
        if (pendingState == null || pendingState.equals("")) {
            return null;
        }
        CollageStateBean collageStateBean = GsonUtils.fromJson(pendingState, CollageStateBean.class);

        pendingState = null;


        return collageStateBean;
    }


    public CollageStateBean takeStateBeanOnce() {
        if (pendingState == null || pendingState.equals("")) {
            return null;
        }

        CollageStateBean collageStateBean = GsonUtils.fromJson(pendingState, CollageStateBean.class);

        pendingState = null;

        return collageStateBean;
    }


}
