/*
 * Represents one editable text item on a canvas. It lays the string out with a StaticLayout,
 * renders it into an offscreen bitmap, and draws that bitmap scaled, translated and rotated about
 * a centre point, adding an outline and control icons when selected. Touch handlers and the
 * positionTo/rotateTo/scaleTo methods change the shared centre (cpPoint), scale (mScale) and angle
 * (degree), and every setTextBitmap call rebuilds layout and geometry from them through
 * CalculateWidthHight. Several layout and tilt setters reset the filter parameters and drop the
 * cached filtered bitmap so the next draw starts fresh. CalculateWidthHight must run before hit
 * tests or drawTextCtlIco, because they read srcLeft, tbScalePoint, rlPointFs and icon bounds that
 * it or drawing sets.
 */
package com.ralbenex.design.widgets.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;

import com.ralbenex.design.R;
import com.ralbenex.design.widgets.utils.BlendUtil;
import com.ralbenex.design.widgets.utils.UIUtils;
import com.ralsato.common_utils.DensityUtils;
import com.ralsato.material.BaseApp;

import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import app.filter.FilterManager;

public class TextObject {

    private Context context;

    private TextPaint textPaint;
    private Paint pathPaint;

    /**
     * Box width as last set by setStr; drawTextLineFeed compares the box width plus the requested
     * change against it.
     */
    public int   width;

    private Path pathRect; //控制框的边框
    private PointF srcLeft;//左上起点
    private PointF textPoint;
    /**
     * Unscaled box size: x comes from setStr (plus any line-feed change), y is the layout height
     * plus 60.
     */
    private PointF tbPoint;//选中外框宽高
    private PointF tbScalePoint;//选中外框宽高(缩放)
    /**
     * Box centre in view coordinates; rotation pivots on it, and the drag and position methods
     * move it.
     */
    private PointF cpPoint;
    /**
     * Points returned by BlendUtil.getRlPointFs for the rotated, scaled box; slot i anchors icon
     * i. Null means the item has not been placed yet, so the next layout centres it in the view.
     */
    private  PointF[] rlPointFs;
    /**
     * Centre-to-corner distance of the unscaled box, the divisor for drag scaling; a 200x100 box
     * gives sqrt(100²+50²) ≈ 111.8.
     */
    private float ctlToCp;

    private int    padding      =5;
    private int    maxLength    = 10;
    private int    textSize     = 30;
    /**
     * 0 selects the default typeface; any other value loads a numbered asset font in setPaint.
     */
    private int    textStyle    = 0;
    private int    textColor    = Color.WHITE;
    private int    textAlpha    = 255;

    private float        letterSpacing = 0f;//字体间距
    private float        lineSpacing  = 1f;//行间距
    private Layout.Alignment textAlign   = Layout.Alignment.ALIGN_CENTER;//对齐方式

    private float        YTextDegrees = 0f;
    private float        XTextDegrees = 0f;

    /**
     * {0.5, 0.0} counts as neutral: setTextBitmap filters only when the values differ from it or
     * isSetFilter is true.
     */
    private float[] filterNum = new float[]{0.5f, 0.0f};//滤镜参数

    private float mScale = 1f;
    /**
     * Accumulates without bound; it is reduced modulo 360 only when a matrix is built.
     */
    private float degree = 0;

    private String defaultText = "";

    /**
     * textBitmap is what gets drawn; filleBitmap holds the last filtered result, which moves and
     * scales copy back in so the filter need not run again.
     */
    private Bitmap        textBitmap;
    private Bitmap        filleBitmap;
    private StaticLayout  layout;

    private GPUImage gpuImage;

    /**
     * Slots 0-3 hold corner icons from setTextIcons and slots 4-7 edge icons from setTextCPIcons;
     * each is centred on rlPointFs at the same index.
     */
    private Drawable[] textIcos    = new Drawable[8];
    private Point[]    textIcoWHs  = new Point[8];

    private boolean isSelected     = false;
    private boolean isAddText      = false;
    private boolean isFilter;
    /**
     * When true, draws keep the existing textBitmap and always run the filter.
     */
    private boolean isSetFilter    = false;
    /**
     * When true, draws reuse textBitmap without re-rendering or filtering; drag scale and rotate
     * set it, and only setTouchMove clears it.
     */
    private boolean isTouchMove    = false;
    /**
     * When true, each CalculateWidthHight call adds modifiedWidth to the box width.
     */
    private boolean isLineFeed     = false;

    private Point    viewWHs;
    private String text;

    /**
     * Context must be assigned before init, because setPaint reads it for sp conversion and font
     * assets.
     */
    public TextObject(Context context, Point viewWHs,boolean isFilter) {
        this.context = context;
        this.viewWHs = viewWHs;
        this.isFilter = isFilter;
        init();
    }


    /**
     * 初始化.
     */
    public void init() {
        // Every geometry object is created anew here, so calling init again discards the current
        // position and shape.
        textPaint = new TextPaint();
        pathPaint = new Paint();
        srcLeft = new PointF();
        textPoint = new PointF();
        tbPoint  = new PointF();
        tbScalePoint  = new PointF();
        cpPoint  = new PointF();
        pathRect = new Path();
        // 初始化添加 ico
        setTextIcons(BlendUtil.toolIcons[0], 0, BlendUtil.toolIcons[2], BlendUtil.toolIcons[1]);
        // Only slot 5, the right edge, gets an icon.
        setTextCPIcons(0, BlendUtil.toolIcons[4], 0, 0);
        setSelected(true);
        setPaint();
    }

    /**
     * Rebuilds both paints from the fields. CalculateWidthHight calls it on every draw, so size,
     * colour, style, alpha and spacing changes appear on the next frame.
     */
    public void setPaint() {
        textPaint.setColor(textColor);
        textPaint.setTextSize(DensityUtils.spToPx(context, textSize));
        if (textStyle!=0) {
            // For example, textStyle 3 loads "fonts/03.ttf"; Locale.ROOT keeps the digits ASCII.
            // The asset is loaded again on every call.
            Typeface typeface= Typeface.createFromAsset(context.getAssets(),String.format(Locale.ROOT,"fonts/%02d.ttf",textStyle));
            textPaint.setTypeface(typeface);
        } else {
            textPaint.setTypeface(Typeface.DEFAULT);
        }

        // Alpha is set after setColor because setColor replaces the alpha with the colour's own.
        textPaint.setAlpha(textAlpha);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setDither(true);
        textPaint.setLetterSpacing(letterSpacing);
        textPaint.setFlags(Paint.SUBPIXEL_TEXT_FLAG);
        pathPaint.setColor(UIUtils.getColor(R.color.text_back));
        pathPaint.setStrokeWidth(6);
        pathPaint.setAntiAlias(true);
        pathPaint.setDither(true);
        pathPaint.setStyle(Paint.Style.FILL);
    }

    // 点击文字图标是否有效
    public boolean JudgeIcoText(PointF tl, int index) {
        // Uses the bounds set by the last drawTextCtlIco with strict comparisons, so a touch
        // exactly on an edge misses. An index with no icon throws NullPointerException.
        if (tl.x > textIcos[index].getBounds().left && tl.x < textIcos[index].getBounds().right) {
            if (tl.y > textIcos[index].getBounds().top && tl.y < textIcos[index].getBounds().bottom) {
                setSelected(true);
                return true;
            }
        }
        return false;
    }

    /**
     * 获取layout中的宽度和高度
     */
    public void CalculateWidthHight() {
        setPaint();
        // Null text is replaced with defaultText through setStr, which also sets the box width.
        if (text == null) {
            setStr(defaultText);
        }

        if (isLineFeed){
            tbPoint.x = tbPoint.x +  modifiedWidth;
        }

        // Wraps lines at the box width, with lineSpacing as the multiplier, no extra spacing and
        // no font padding.
        layout = new StaticLayout(text, textPaint, (int) tbPoint.x, textAlign, lineSpacing, 0,false);
        // The extra 60 px pairs with the 30 px downward shift in drawTextBitmap, leaving 30 px
        // above and below the text.
        tbPoint.y =  layout.getHeight() + 60;
        tbScalePoint.set(tbPoint.x*mScale, tbPoint.y*mScale);

        if (rlPointFs == null) {
            // First placement centres the unscaled box in the view: a 1080x1920 view and a 400x160
            // box give srcLeft (340, 880) and centre (540, 960).
            srcLeft.x = (viewWHs.x - tbPoint.x) / 2;
            srcLeft.y = (viewWHs.y - tbPoint.y) / 2;
            cpPoint.x = srcLeft.x + tbPoint.x / 2;
            cpPoint.y = srcLeft.y + tbPoint.y / 2;

        } else {
            // After the first placement the centre stays fixed and the top-left is derived from
            // the scaled size, so scaling grows the box about its centre.
            srcLeft.x = cpPoint.x - tbScalePoint.x / 2;
            srcLeft.y = cpPoint.y - tbScalePoint.y / 2;
        }
        rlPointFs    = BlendUtil.getRlPointFs(cpPoint, tbScalePoint, degree);

        // Measured on the unscaled box, so mScale = distance / ctlToCp yields an absolute scale.
        ctlToCp  = BlendUtil.distance4PointF(new PointF(cpPoint.x + tbPoint.x / 2, cpPoint.y + tbPoint.y / 2), new PointF(cpPoint.x, cpPoint.y));

    }

    public boolean isAddText() {
        return isAddText;
    }

    public void setLineFeed(boolean lineFeed) {
        isLineFeed = lineFeed;
    }

    public StaticLayout getLayout() {
        return layout;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    // 点击判断是否在选区内
    public boolean JudgeSelected(PointF tl) {
        // The matrix matches the one used for drawing. mapRect returns the axis-aligned bounds of
        // the rotated box, so touches just outside a rotated corner still hit.
        RectF rectF = new RectF(0, 0, tbPoint.x, tbPoint.y);
        Matrix matrix = new Matrix();
        matrix.postScale(mScale, mScale);
        matrix.postTranslate(srcLeft.x, srcLeft.y);
        matrix.postRotate(degree % 360, cpPoint.x, cpPoint.y);
        matrix.mapRect(rectF);
        if (rectF.contains(tl.x, tl.y)) {
            setSelected(true);
            return true;
        } else {
            // Fallback test against the scaled box ignoring rotation.
            if (tl.x > srcLeft.x && tl.x < srcLeft.x + tbScalePoint.x) {
                if (tl.y > srcLeft.y && tl.y < srcLeft.y + tbScalePoint.y) {
                    setSelected(true);
                    return true;
                }
            }
        }
        // A miss also deselects, so calling this for hit testing changes the outline state.
        setSelected(false);

        return false;
    }

    public void setAddText(boolean addText) {
        isAddText = addText;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSetFilter(boolean isSetFilter) {
        this.isSetFilter = isSetFilter;

        // Turning filter mode off puts the last filtered bitmap back as the displayed one.
        if (!isSetFilter) {
            if (filleBitmap != null) {
                textBitmap = filleBitmap;
            }
        }

    }

    /**
     * 设置滤镜参数
     */
    public void setFilterNum(float[] filterNum) {
        this.filterNum = filterNum;
    }

    public void rotateToLeft(float degree) {
        // This and the other step methods copy filleBitmap back so that a draw that skips
        // re-rendering (isSetFilter or isTouchMove) still shows the filtered image.
        this.degree = this.degree - degree;
        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }


    public void rotateToRight(float degree) {
        this.degree = this.degree + degree;
        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }

    public void scaleToAdd(float scale) {
        this.mScale = this.mScale + scale;
        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }

    public void scaleToLess(float scale) {
        this.mScale = this.mScale - scale;
        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }

    public void positionToUp(int offsetY) {
        if(cpPoint != null)
            cpPoint.set(cpPoint.x, cpPoint.y- offsetY);

        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }

    public void positionToDown(int offsetY) {
        if(cpPoint != null)
            cpPoint.set(cpPoint.x,cpPoint.y+ offsetY);

        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }

    public void positionToLeft(int offsetY) {
        if(cpPoint != null)
            cpPoint.set(cpPoint.x- offsetY, cpPoint.y);

        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }

    public void positionToRight(int offsetX) {
        if(cpPoint != null)
            cpPoint.set(cpPoint.x+offsetX, cpPoint.y);

        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }


    /**
     * Change to the box width from a line-feed drag; CalculateWidthHight adds it while isLineFeed
     * is set.
     */
    int modifiedWidth;//修改文本宽度
    //1,正常移动
    public void drawTextMove(PointF mDownPointF, PointF mCurMovePointF) {
        float offsetX = mCurMovePointF.x - mDownPointF.x;
        float offsetY = mCurMovePointF.y - mDownPointF.y;
        // The offset is added on every call, so passing the same down point across several moves
        // adds the full distance again each time.
        cpPoint.set(cpPoint.x + offsetX, cpPoint.y + offsetY);

        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }

    //2,拉伸
    public void drawTextScale(PointF mCurMovePointF) {
        // With ctlToCp 111.8 and the finger 55.9 from the centre, the scale becomes 0.5. Setting
        // isTouchMove freezes the bitmap for the drag.
        mScale = BlendUtil.distance4PointF(cpPoint, mCurMovePointF) / ctlToCp;
        isTouchMove = true;

        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }

    //3,旋转
    public void drawTextRotate(PointF mDownPointF, PointF mCurMovePointF) {
        mScale = BlendUtil.distance4PointF(cpPoint, mCurMovePointF) / ctlToCp;
        // The rotate handle also rescales by finger distance while adding the angle swept about
        // the centre.
        degree = degree + BlendUtil.getRotateDegree(cpPoint, mDownPointF, mCurMovePointF);
        isTouchMove = true;
        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }

    //4,旋转双指旋转
    public void drawTextMultipoint(float oriDis, PointF srcCenterPoint, PointF oriPointF, MotionEvent event) {
        float newDis = BlendUtil.distance(event);
        float multiple = newDis / oriDis;
        // Moves the scale halfway toward the pinch ratio, and only when the ratio is inside (0.2,
        // 4): mScale 1 and ratio 2 give 1.5. Neither isTouchMove nor the bitmap is touched here.
        if (multiple!= mScale && multiple<4.0f && multiple>0.2f) {
            mScale += (float) (multiple-mScale)/2;
        }

        PointF newPointF = new PointF(event.getX(0), event.getY(0));
        degree += BlendUtil.getRotateDegree(srcCenterPoint, oriPointF, newPointF);
    }

    //5,换行
    public void drawTextLineFeed(PointF mCurMovePointF) {

        //判断文字长度
        int modifiedWidth = (int)(mCurMovePointF.x -rlPointFs[0].x);
        // The minimum width is the measured width of the label_pan string in the current paint.
        float tWidth      = Layout.getDesiredWidth(BaseApp.getContext().getResources().getString(R.string.label_pan), textPaint);

        if ( modifiedWidth >= tWidth){
            // Stores the change relative to the current box. With a box of 300, width 300, a
            // finger 250 past point 0 and a 50 px label, the result is -50; 300 - 50 < 300, so it
            // stays and the box narrows to 250. A change that reaches width is reset to 0.
            this.modifiedWidth = (int) (modifiedWidth - tbPoint.x);
        }else {
            this.modifiedWidth = 0;
        }

        if (tbPoint.x+ this.modifiedWidth >= width){
            this.modifiedWidth = 0;
        }

        // The layout will change, so the filter parameters return to neutral and the filtered
        // image is discarded.
        filterNum[0] = 0.5f;
        filterNum[1] = 0.0f;
        filleBitmap = null;
    }


    /**
     * 将文字绘制
     */
    public void setTextBitmap(Canvas canvas, Paint paint) {

        // Geometry is rebuilt on every draw, so the outline, matrix and icons always match the
        // current centre, scale and angle.
        CalculateWidthHight();
        //绘制文字控制外边框
        if (isSelected) {
            pathRect.reset();
            pathRect.moveTo(rlPointFs[0].x, rlPointFs[0].y);
            pathRect.lineTo(rlPointFs[1].x, rlPointFs[1].y);
            pathRect.lineTo(rlPointFs[2].x, rlPointFs[2].y);
            pathRect.lineTo(rlPointFs[3].x, rlPointFs[3].y);
            pathRect.lineTo(rlPointFs[0].x, rlPointFs[0].y);
            canvas.drawPath(pathRect, pathPaint);
        }

        Matrix matrixText = new Matrix();
        // Scale comes first, so the following translate puts the scaled box's top-left at srcLeft;
        // rotation about cpPoint is applied last.
        matrixText.postScale(mScale, mScale);
        matrixText.postTranslate(srcLeft.x, srcLeft.y);
        matrixText.postRotate(degree % 360, cpPoint.x, cpPoint.y);
        // The text is re-rendered unless filter mode or a drag is active.
        if (!isSetFilter && !isTouchMove) {
            textBitmap = drawTextBitmap();
        }
        try {
            if (!isTouchMove && isFilter) {
                if (isSetFilter || filterNum[0] != 0.5 || filterNum[1] != 0.0f) {
                    // The filtered result is also cached in filleBitmap for later moves and for
                    // getHighResult.
                    filleBitmap = FilterManager.getInstance().applyFilterWithParams(gpuImage, 17, textBitmap, filterNum[0], filterNum[1]);
                    canvas.drawBitmap(filleBitmap, matrixText, paint);
                } else {
                    // The X/Y tilt is applied only in this neutral branch. It is applied to the
                    // freshly re-rendered bitmap, so the tilt does not compound across frames.
                    textBitmap = Bitmap.createBitmap(textBitmap, 0, 0, textBitmap.getWidth(), textBitmap.getHeight(), setM(textBitmap), true);
                    canvas.drawBitmap(textBitmap, matrixText, paint);
                }
            } else {
                // During a drag, or when filtering is off, the current bitmap is drawn as it is.
                canvas.drawBitmap(textBitmap, matrixText, paint);
            }
        } catch (Exception e) {
            // Any failure in filtering or bitmap creation is printed, and that frame is drawn
            // without the text bitmap.
            e.printStackTrace();
        }
    }


    public Matrix setM(Bitmap b) {
        Matrix matrix = new Matrix();
        // Camera rotates about the origin, so the pre/post translations move the pivot to the
        // bitmap centre: a 200x100 bitmap pivots at (100, 50).
        float px = b.getWidth() / 2.0f;
        float py = b.getHeight() / 2.0f;

        Camera mCamera = new Camera();
        mCamera.save();
        mCamera.rotateX(XTextDegrees);
        mCamera.rotateY(YTextDegrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        matrix.preTranslate(-px, -py);
        matrix.postTranslate(px, py);

        return matrix;
    }

    public Context getContext() {
        return context;
    }


    public Bitmap drawTextBitmap() {
        // Sized from tbPoint with float truncation, using the layout from the last
        // CalculateWidthHight; null text yields a blank bitmap.
        Bitmap textBitmap = Bitmap.createBitmap((int) tbPoint.x, (int) tbPoint.y, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(textBitmap);
        // 设置抗锯齿模式
        PaintFlagsDrawFilter antiAliasFilter = new PaintFlagsDrawFilter(0, (Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.setDrawFilter(antiAliasFilter);
        if (text != null) {
            canvas.save();
            canvas.translate(0, 30);
            layout.draw(canvas);
            canvas.restore();
        }

        return textBitmap;
    }

    /**
     * 绘制指定区域--高清
     */
    public void getHighResult(Canvas canvas, float offsetX, float offsetY, float multiple) {

        PointF textCP = new PointF();
        // Maps view coordinates to output coordinates by removing the offset and dividing by
        // multiple.
        textCP.x = 1.0f * (cpPoint.x - offsetX) / multiple;
        textCP.y = 1.0f * (cpPoint.y - offsetY) / multiple;

        PointF textLT = new PointF();
        textLT.x = 1.0f * (srcLeft.x - offsetX) / multiple;
        textLT.y = 1.0f * (srcLeft.y - offsetY) / multiple;

        // The scale is recovered from the half-width. For centre x 540, left 340, box 400, offset
        // 0 and multiple 0.5, the mapped points are 1080 and 680, giving 2 * 400 / 400 = 2.
        float scale =2*(textCP.x-textLT.x)/tbPoint.x;

        Matrix matrix = new Matrix();
        matrix.setScale(scale,scale);
        matrix.postTranslate(textLT.x , textLT.y);
        matrix.postRotate(degree % 360,textCP.x,textCP.y);

        // The filtered image is used when one exists; otherwise the text is rendered fresh.
        if (filleBitmap != null){//特效过后的图
            textBitmap = filleBitmap;
        }else {//初始图
            textBitmap = drawTextBitmap();
        }

        canvas.drawBitmap(textBitmap, matrix, null);
    }

    public Bitmap getTextBitmap() {
        return textBitmap;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        // Padding is only stored and returned here; the filter state is reset along with it.
        this.padding = padding;
        filterNum[0] = 0.5f;
        filterNum[1] = 0.0f;
        filleBitmap = null;
    }


    public void setStr(String str) {
        this.text = str;
        // Measured with the paint as last configured, so a text size change needs setStr again to
        // resize the box.
        float tWidth = Layout.getDesiredWidth(str, textPaint);
        int width = viewWHs.x;
        // The width is the text width plus 60, capped at view width minus 140: in a 1080 view, a
        // 300 px text gives 360 and a 1000 px text gives 940.
        if (tWidth >= width - 140) {
            tbPoint.x = width - 140;
        } else {
            tbPoint.x =  Layout.getDesiredWidth(str, textPaint) + 60;
        }

        this.width = (int)tbPoint.x;
    }

    public String getStr() {
        return text;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Size, style, colour and alpha are applied by setPaint on the next draw and leave the filter
     * state alone.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextStyle(int style) {
        this.textStyle = style;
    }

    public void setTouchMove(boolean touchMove) {
        // Clearing this after a drag lets draws re-render and filter again.
        isTouchMove = touchMove;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        filterNum[0] = 0.5f;
        filterNum[1] = 0.0f;
        filleBitmap = null;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
        filterNum[0] = 0.5f;
        filterNum[1] = 0.0f;
        filleBitmap = null;
    }

    public void setLayout(StaticLayout layout) {
        // The next CalculateWidthHight rebuilds the layout, so the value set here lasts only until
        // the next draw.
        this.layout = layout;
        filterNum[0] = 0.5f;
        filterNum[1] = 0.0f;
        filleBitmap = null;
    }

    public void setTextAlign(Layout.Alignment textAlign) {
        this.textAlign = textAlign;
        filterNum[0] = 0.5f;
        filterNum[1] = 0.0f;
        filleBitmap = null;
    }

    public void setYTextDegrees(float YTextDegrees) {
        // The tilt takes effect only when setTextBitmap takes the unfiltered neutral branch.
        this.YTextDegrees = YTextDegrees;
        filterNum[0] = 0.5f;
        filterNum[1] = 0.0f;
        filleBitmap = null;
    }

    public void setXTextDegrees(float XTextDegrees) {
        this.XTextDegrees = XTextDegrees;
        filterNum[0] = 0.5f;
        filterNum[1] = 0.0f;
        filleBitmap = null;
    }

    /**
     * 恢复初始
     */
    public void textRestorePosition() {
        mScale = 1;
        degree = 0;
        // Clearing rlPointFs makes the next layout recentre the box in the view and recompute
        // cpPoint.
        rlPointFs = null;
    }


    /**
     * 设置字图标.
     */
    public void setTextIcons(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        // A 0 argument leaves the existing icon in that slot unchanged; it does not clear it.
        if (leftTop != 0) {
            textIcos[0] =  UIUtils.getDrawable(leftTop);
            textIcoWHs[0] = new Point(textIcos[0].getIntrinsicWidth(), textIcos[0].getIntrinsicHeight());
        }
        if (rightTop != 0) {
            textIcos[1] =  UIUtils.getDrawable(rightTop);
            textIcoWHs[1] = new Point(textIcos[1].getIntrinsicWidth(), textIcos[1].getIntrinsicHeight());
        }
        if (rightBottom != 0) {
            textIcos[2] =  UIUtils.getDrawable(rightBottom);
            textIcoWHs[2] = new Point(textIcos[2].getIntrinsicWidth(), textIcos[2].getIntrinsicHeight());
        }
        if (leftBottom != 0) {
            textIcos[3] =  UIUtils.getDrawable(leftBottom);
            textIcoWHs[3] = new Point(textIcos[3].getIntrinsicWidth(), textIcos[3].getIntrinsicHeight());
        }
    }

    public void setTextCPIcons(int top, int right, int bottom, int left) {
        if (top != 0) {
            textIcos[4] =  UIUtils.getDrawable(top);
            textIcoWHs[4] = new Point(textIcos[4].getIntrinsicWidth(), textIcos[4].getIntrinsicHeight());
        }
        if (right != 0) {
            textIcos[5] =  UIUtils.getDrawable(right);
            textIcoWHs[5] = new Point(textIcos[5].getIntrinsicWidth(), textIcos[5].getIntrinsicHeight());
        }
        if (bottom != 0) {
            textIcos[6] =  UIUtils.getDrawable(bottom);
            textIcoWHs[6] = new Point(textIcos[6].getIntrinsicWidth(), textIcos[6].getIntrinsicHeight());
        }
        if (left != 0) {
            textIcos[7] =  UIUtils.getDrawable(left);
            textIcoWHs[7] = new Point(textIcos[7].getIntrinsicWidth(), textIcos[7].getIntrinsicHeight());
        }
    }


    /**
     * 绘制控制图标
     */
    public void drawTextCtlIco(Canvas canvas) {
        for (int i = 0; i < 8; i++) {
            if (textIcos[i] != null) {
                // Centres each icon on its point at intrinsic size: point (500, 300) with a 48x48
                // icon gives bounds (476, 276, 524, 324). These bounds are what JudgeIcoText tests
                // against.
                int w2 = (int) rlPointFs[i].x - textIcoWHs[i].x / 2;
                int h2 = (int) rlPointFs[i].y - textIcoWHs[i].y / 2;
                int w3 = (int) rlPointFs[i].x + textIcoWHs[i].x / 2;
                int h3 = (int) rlPointFs[i].y + textIcoWHs[i].y / 2;
                textIcos[i].setBounds(w2, h2, w3, h3);
                textIcos[i].draw(canvas);
            }
        }
    }
}
