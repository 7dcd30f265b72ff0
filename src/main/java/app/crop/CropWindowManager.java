/*
 * Keeps a list of crop windows over a view and routes touches to the selected one. layout fits the
 * content's aspect ratio inside the view, builds centred corners and a y-flipping display matrix,
 * then creates the first window or resets every existing one. init builds the gesture detectors,
 * loads the handle icons and sets ready; handleTouch and draw do nothing until then, or while in
 * preview. On a touch down, the selected window's handles are hit-tested first: delete, flip and
 * clone act at once, and the rotate handle starts a drag that sets angle and scale from the finger
 * position. Other events go to the scroll, pinch and twist detectors. Changes reach the renderer
 * through requestRender.
 */
package app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.DrawableRes;

import com.ralsato.cutout.R;
import com.ralsato.videoportrait.GPUVideoView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import gesture.RotateGestureDetector;

public class CropWindowManager{
    public GestureDetector gestureDetector = null;
    public ScaleGestureDetector scaleDetector = null;
    public RotateGestureDetector rotateDetector= null;
    /**
     * Edge length in pixels of each square handle icon, also used for the hit-test bounds built in
     * the constructor.
     */
    public int iconSize = 60;

    // Four corners of the scaled content, centered on the origin
    public float[] corners = new float[8];
    /**
     * While true, touches are ignored and no overlay is drawn.
     */
    public boolean preview;

    public Bitmap cloneIcon;
    public Bitmap closeIcon;
    public Bitmap scaleIcon;
    public Bitmap dragIcon;

    /**
     * The only window whose overlay is drawn and which gestures move; null when a touch landed on
     * no window.
     */
    public CropWindow selectedWindow;
    /**
     * Angle of the content diagonal, atan2(scaledHeight, scaledWidth), subtracted in the rotate
     * drag so a touch along the diagonal means zero rotation.
     */
    public double initialAngle;
    /**
     * Half the content diagonal; in the rotate drag, a finger at this distance from the centre
     * gives scale 1.
     */
    public double radius;
    /**
     * Set by a down on the rotate handle and cleared on every down; while set, moves bypass the
     * detectors.
     */
    public boolean rotating;
    public int scaledWidth;
    public int scaledHeight;

    public List<CropWindow> windows = new ArrayList<>();
    /**
     * Source content size from setDisplaySize; zero means unknown, and layout then fills the whole
     * view.
     */
    public float displayWidth, displayHeight;
    /**
     * Set by init, once detectors and icons exist.
     */
    public boolean ready;

    public Matrix displayMatrix = new Matrix();
    public Matrix touchMatrix = new Matrix();
    /**
     * Square of iconSize passed to every hitTest call.
     */
    public RectF bounds;
    public Paint paint;

    public int viewWidth;
    public int viewHeight;

    public CropWindowManager(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        bounds = new RectF(0,0,iconSize,iconSize);
    }

    public static CropWindow getSelectedWindow(CropWindowManager cropWindowManager) {
        return cropWindowManager.selectedWindow;
    }

    /**
     * Enumerates the possible hit types for windows.
     *
     * <p>Values are:</p>
     *
     * <ul>
     *     <li>{@link #HIT_NONE}: No hit</li>
     *     <li>{@link #HIT_DELETE}: Hit test for the delete button</li>
     *     <li>{@link #HIT_FLIP}: Hit test for the flip button</li>
     *     <li>{@link #HIT_ROTATE}: Hit test for the rotate button</li>
     *     <li>{@link #HIT_CLONE}: Hit test for the clone button</li>
     * </ul>
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HitType {
        /**
         * No hit
         */
        int HIT_NONE = -1;

        /**
         * Hit test for the delete button
         */
        int HIT_DELETE = 0;

        /**
         * Hit test for the flip button
         */
        int HIT_FLIP = 1;

        /**
         * Hit test for the rotate button
         */
        int HIT_ROTATE = 2;

        /**
         * Hit test for the clone button
         */
        int HIT_CLONE = 3;
    }

    /**
     * Adds a crop window with the given translation and scale and selects it.
     */
    public CropWindow addWindow(float translateX,float translateY,float scaleX,float scaleY) {
        // Every window shares the same corners array and display matrix, so later changes to these
        // in layout can reach windows already created.
        CropWindow window = new CropWindow(displayMatrix, corners, viewWidth, viewHeight,
                scaledWidth, scaledHeight,translateX,translateY,scaleX,scaleY);
        window.setShowGuides(true);

        selectedWindow = window;

        // Icons may still be null if layout runs before init; init reattaches them to the selected
        // window.
        window.setCloneBitmap(cloneIcon);

        selectedWindow.setCloseBitmap(closeIcon);

        selectedWindow.setScaleBitmap(scaleIcon);

        selectedWindow.setMirrorBitmap(dragIcon);

        selectedWindow.setCanDelete(true);

        Log.e("test_","addWindow");
        windows.add(window);

        return window;
    }

    /**
     * The first window in list order that contains the point wins. If none does, the selection
     * ends up null.
     */
    public final void selectWindowAt(float x, float y) {
        CropWindow prevSelectedWindow = selectedWindow;
        selectedWindow = null;

        for (CropWindow window : windows) {
            // A fresh array per window means any in-place mapping done by the test cannot carry
            // over to the next window.
            float[] tmp = new float[] { x, y };

            if (!window.containsMappedPoint(touchMatrix, tmp)) {
                continue;
            }

            selectedWindow = window;
            window.setShowGuides(true);

            // A lone window can't be deleted, matching removeWindow's refusal.
            if (windows.size() == 1) {
                selectedWindow.setCanDelete(false);
            } else {
                selectedWindow.setCanDelete(true);
            }


            if (selectedWindow.areBitmapsMissing()) {
                selectedWindow.setCloneBitmap(cloneIcon);

                selectedWindow.setCloseBitmap(closeIcon);

                selectedWindow.setScaleBitmap(scaleIcon);

                selectedWindow.setMirrorBitmap(dragIcon);

            }
            break;
        }
        // Guides on the old window are hidden only when the selection actually changed, including
        // to null.
        if (prevSelectedWindow != null && prevSelectedWindow != selectedWindow) {
            prevSelectedWindow.setShowGuides(false);
        }
    }


    /**
     * Removes the given crop window unless it is the only one left.
     */
    public boolean removeWindow(CropWindow window) {
        // Cannot remove the remaining window
        if (windows.size() == 1) {
            // At least one window always remains.
            return false;
        }

        window.delete();

        // The selection is cleared even when the removed window was not the selected one.
        selectedWindow = null;

        return windows.remove(window);
    }

    public void draw(Canvas canvas){

        // Only the selected window's overlay is drawn.
        if (selectedWindow != null && ready && !preview) {
            selectedWindow.drawCropOverlay(canvas,paint);
        }
    }
    public final Bitmap loadIcon(Context context, @DrawableRes int id) {
        return loadScaledIcon(context, id, iconSize);
    }
    public final Bitmap loadScaledIcon(Context context, @DrawableRes int id,
                                  int iconSize) {
        // The full resource is decoded, then scaled to an iconSize square, so non-square drawables
        // are stretched.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                id);

        return Bitmap.createScaledBitmap(icon, iconSize, iconSize, true);
    }

    public List<CropWindow> getWindows() {
        return windows;
    }
    public void init(Context context){
        gestureDetector = new GestureDetector(context, new GestureListener());
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        rotateDetector = new RotateGestureDetector(context, new RotateListener());
        cloneIcon = loadIcon(context, R.drawable.layer_icon_clone_two);

        closeIcon = loadIcon(context, R.drawable.layer_icon_close);

        scaleIcon = loadIcon(context, R.drawable.layer_icon_scale);

        dragIcon = loadIcon(context, R.drawable.btn_drag_linefeed);

        // A window added by layout before init got null icons; this gives it the loaded ones.
        if(selectedWindow != null) {
            selectedWindow.setCloneBitmap(cloneIcon);
            selectedWindow.setCloseBitmap(closeIcon);
            selectedWindow.setScaleBitmap(scaleIcon);
            selectedWindow.setMirrorBitmap(dragIcon);
        }
        ready = true;

    }

    public void layout(int width, int height){
        int scaledWidth;
        int scaledHeight;
        //depend setDisplaySize
        if(displayWidth != 0 && displayHeight != 0){
            // Height the content would need at full view width. For a 1920x1080 source in a
            // 1000x1000 view: 1080*1000/1920 = 562.5 < 1000, so the result is 1000x562. A
            // 1080x1920 source gives 1777.7 > 1000, so width becomes 1080*1000/1920 = 562 and
            // height 1000.
            float fittedHeight = displayHeight * width * 1.0f / displayWidth;
            if (height > fittedHeight) {
                scaledWidth = width;
                scaledHeight = (int) fittedHeight;
            } else {
                scaledWidth = (int) (displayWidth * height * 1.0f / displayHeight);
                scaledHeight = height;
            }
        }else{
            scaledWidth = width;
            scaledHeight = height;
        }

        this.initialAngle = Math.atan2(scaledHeight, scaledWidth);
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;

        // For 1000x562: sqrt(1000000 + 315844) / 2 ≈ 573.6.
        this.radius = Math.sqrt(
                (scaledWidth * scaledWidth + scaledHeight * scaledHeight))
                / 2d;

        // Pairs are (x,y) for the four corners of the scaled content, centred on the origin, with
        // y positive upward before the display matrix is applied.
        corners[0] = -scaledWidth / 2f;
        corners[1] = scaledHeight / 2f;
        corners[2] = scaledWidth / 2f;
        corners[3] = scaledHeight / 2f;
        corners[4] = -scaledWidth / 2f;
        corners[5] = -scaledHeight / 2f;
        corners[6] = scaledWidth / 2f;
        corners[7] = -scaledHeight / 2f;

        viewWidth = width;
        viewHeight = height;

        displayMatrix.reset();
        // Mirrors the y axis about the origin; the matrix is rebuilt on each layout so the flips
        // don't accumulate.
        displayMatrix.postScale(1, -1, 0, 0);

        if( windows.size() == 0 ) {
            selectedWindow = addWindow(0,0,1,1);

            // The first window is created here and may not be deleted.
            selectedWindow.setCanDelete(false);
        }else{
            for (CropWindow window : windows) {
                window.resetGeometry(displayMatrix, corners, viewWidth, viewHeight,
                        scaledWidth, scaledHeight);

            }
        }
    }

    public boolean handleTouch(MotionEvent event){
        if( !ready || preview ){
            return false;
        }

        boolean handled = false;
        float x = event.getX();
        float y = event.getY();

        try{
            // Handles are tested only on a down; later moves in the same gesture fall through to
            // the rotate drag or the detectors.
            if( event.getActionMasked() == MotionEvent.ACTION_DOWN ) {
                rotating = false;

                if( selectedWindow != null ) {
                    @HitType
                    int hit = selectedWindow.hitTest(x, y, bounds);

                    if( hit == HitType.HIT_NONE ){
                        //判断是否触摸到了图层内部
                        if( !selectedWindow.containsMappedPoint(touchMatrix,new float[]{x,y}) ){
                            // A down inside the selected window keeps it selected even if another
                            // window also contains the point.
                            selectWindowAt(
                                    event.getX(), event.getY());
                        }
                    }else if( hit == HitType.HIT_DELETE ){
                        removeWindow(selectedWindow);
                        requestRender();
                        return false;
                    }else if( hit == HitType.HIT_FLIP ){
                        selectedWindow.toggleMirror();
                        requestRender();
                        return false;
                    }else if( hit == HitType.HIT_ROTATE ){
                        // Later move events will take the rotate branch below.
                        rotating = true;
                        return true;
                    }else if( hit == HitType.HIT_CLONE ){
                        // Clone offsets the copy 100 px in x and y at half scale, and addWindow
                        // makes the copy the new selection.
                        selectedWindow.setShowGuides(false);
                        addWindow(selectedWindow.getTranslateX()+100,
                                selectedWindow.getTranslateY()+100,0.5f,0.5f);
                        requestRender();
                        return false;
                    }
                }else{
                    selectWindowAt(
                            event.getX(), event.getY());
                }
            }

            if( selectedWindow == null ){
                return false;
            }

            if (rotating) {
                // Window centre in view pixels: the translation measured from the view centre.
                float cx = selectedWindow.getTranslateX()+viewWidth / 2f;
                float cy = selectedWindow.getTranslateY()+viewHeight / 2f;
                double dx = x - cx;
                double dy = y - cy;
                // Screen y grows downward, so the angle is clockwise-positive in screen terms.
                double angle = Math.atan2(dy, dx) - initialAngle;

                selectedWindow.setRotation((float) Math.toDegrees(angle));

                // E.g. a finger 1147 px from the centre with radius 573.6 gives scale 2.
                float distance = (float) (Math.sqrt(dx * dx + dy * dy) / radius);

                selectedWindow.setScale(distance,distance);

                requestRender();

                return true;
            }
            handled = gestureDetector.onTouchEvent(event);
            // Each detector is called before the ||, so every detector sees every event even when
            // an earlier one already handled it.
            handled = scaleDetector.onTouchEvent(event)||handled;
            handled = rotateDetector.onTouchEvent(event)||handled;
            requestRender();
        }catch (Exception e){
            // Any exception is printed and the handled value gathered so far is returned.
            e.printStackTrace();
        }

        return handled;
    }



    public void setPreview(boolean preview){
        this.preview = preview;
        if( selectedWindow != null ){
            // Guides are shown only outside preview; other windows keep their current setting.
            selectedWindow.setShowGuides(!preview);
        }

    }

    public final void requestRender(){
        if( renderListener != null )renderListener.onRenderRequested();
    }

    public GPUVideoView.RenderRequestListener renderListener;
    public void setDisplaySize(int displayWidth, int displayHeight){
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        // Until the view has been laid out there is no view size, so the new display size takes
        // effect at the first layout.
        if(this.viewWidth != 0 && this.viewHeight != 0){
            layout(this.viewWidth,this.viewHeight);
        }
    }

    public void setRenderListener(GPUVideoView.RenderRequestListener listener) {
        renderListener = listener;
    }

    public void updateWindows(){
        for (CropWindow window : windows) {
            // Pushes the current corners and view size to every window without rebuilding the
            // matrix.
            window.update(corners, viewWidth, viewHeight);
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (getSelectedWindow(CropWindowManager.this) != null) {
                // distanceX and distanceY are the previous position minus the current one, so
                // negating them moves the window with the finger.
                getSelectedWindow(CropWindowManager.this).translate(-distanceX, -distanceY);
            }
            return true;
        }
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The same factor is used for both axes, so pinching keeps the window's aspect ratio.
            float scaleX = detector.getScaleFactor();
            float scaleY = detector.getScaleFactor();
            Log.e("test_","scale:" + scaleX);
            if (getSelectedWindow(CropWindowManager.this) != null) {
                getSelectedWindow(CropWindowManager.this).scale(scaleX, scaleY);
            }
            return true;
        }
    }

    public class RotateListener extends RotateGestureDetector.OnRotateListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            float deltaAngle = detector.getRotationDelta();
            if( getSelectedWindow(CropWindowManager.this) != null ){
                // The sign of the detector's delta is reversed before it is applied.
                getSelectedWindow(CropWindowManager.this).rotate(-deltaAngle);
            }
            return true;
        }
    }
}
