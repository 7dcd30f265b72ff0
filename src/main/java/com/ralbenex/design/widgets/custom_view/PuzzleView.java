package com.ralbenex.design.widgets.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ralsato.common_utils.source.ImageParcelable;

/**
 * The product screens' puzzle view: the collage puzzle, drawn and touched from a left-top offset
 * (setLT) so that it sits inside the phone frame, with pieces filled from bitmaps by position.
 */
public class PuzzleView extends com.ralsato.collage.puzzle.PuzzleView {
    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int position);
    }

    private final PointF lt = new PointF();

    public PuzzleView(Context context) {
        super(context);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLT(PointF lt) {
        this.lt.set(lt);
        invalidate();
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        super.setOnPieceSelectedListener(listener == null ? null
                : (piece, position) -> listener.onPieceSelected(new PuzzlePiece(piece), position));
    }

    public void addPiece(Bitmap bitmap) {
        addBitmap(bitmap);
    }

    /** Replaces the selected piece's picture. */
    public void replace(Bitmap bitmap, ImageParcelable source) {
        replacePieceBitmap(bitmap, source == null ? null : source.getPath());
    }

    /** Fills the piece at index with the picture, or adds it as the next piece. */
    public void setSelected(int index, Bitmap bitmap, ImageParcelable source) {
        if (index < getPuzzlePieces().size()) {
            replacePieceDrawable(new BitmapDrawable(getResources(), bitmap), source == null ? null : source.getPath(), index);
        } else {
            addBitmap(bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(lt.x, lt.y);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.offsetLocation(-lt.x, -lt.y);
        boolean handled = super.onTouchEvent(event);
        event.offsetLocation(lt.x, lt.y);
        return handled;
    }
}
