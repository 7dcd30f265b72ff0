package beautify.thin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import app.crop.transform.StrokePath;
import com.ralsato.app.event.AppEventBus;
import com.ralsato.beautify.event.BeautifyEvent;

import java.util.List;

/**
 * 瘦身撤销恢复工具类
 */
public class BeautifyUndoTool extends BitmapFileLoader {

    /**
     * The top undo entry moves to the redo stack. A null entry is dropped but still counts as an
     * undo and returns true.
     */
    @Override
    public boolean last() {
        if (!undoStack.isEmpty()) {
            StrokePath pop = undoStack.removeLast();
            if (pop != null) {
                redoStack.add(pop);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean next() {
        if (!redoStack.isEmpty()) {
            // No null check is needed here because last() only ever pushes non-null paths onto
            // redo.
            StrokePath pop = redoStack.removeLast();
            undoStack.add(pop);
            return true;
        }
        return false;
    }

    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Any change to the path list makes the redo history stale. Redo is cleared before listeners
     * are told via event 2.
     */
    @Override
    public void onPathListChanged(@Nullable List<? extends StrokePath> pathList) {
        redoStack.clear();
        AppEventBus.getInstance().post(new BeautifyEvent(2));
    }

}
