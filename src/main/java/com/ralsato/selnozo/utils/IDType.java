/*
 * Holds one photo specification: icon and title resource ids, print size in millimeters, pixel
 * size, dpi, a display scale, a name and a file size range in KB. Getters derive the on-screen
 * canvas size from pixel size times viewScale and format sizes as display strings. It is
 * Parcelable and writes and reads its fields in one fixed order. setIDType copies another spec's
 * fields onto this instance but keeps this instance's own viewScale.
 */
package com.ralsato.selnozo.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class IDType implements Parcelable {

    private int iconResId;
    private int titleResId;
    private int millimeterW;
    private int millimeterH;
    private int pixelW;
    private int pixelH;
    private int dpi;
    private float viewScale; // canvasW / pixelW

    private String name;
    private int minFileSize; // 最小文件大小
    private int maxFileSize; // 最大文件大小

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Truncates toward zero; pixelH 413 with viewScale 0.5 gives 206.
     */
    public int getCanvasH() {
        return (int) (pixelH * viewScale);
    }

    public int getCanvasW() {
        return (int) (pixelW * viewScale);
    }

    /**
     * A stored dpi of 0, as left by the no-argument constructor, reports 300; any other value,
     * including a negative one, is returned as is.
     */
    public int getDpi() {
        if (dpi == 0) {
            return 300;
        } else {
            return dpi;
        }
    }

    /**
     * Uses the stored field rather than the 300 fallback of getDpi, so a dpi of 0 shows as 0dpi.
     */
    public String getDpiStr() {
        return dpi + "dpi";
    }

    public String getFileSizeStr() {
        return minFileSize + "-" + maxFileSize + "KB";
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public int getMillimeterH() {
        return millimeterH;
    }

    public String getMillimeterStr() {
        return millimeterW + "*" + millimeterH + "mm";
    }

    public int getMillimeterW() {
        return millimeterW;
    }

    public int getMinFileSize() {
        return minFileSize;
    }

    public String getName() {
        return name;
    }

    public String getPixelAndMillimeterStr() {
        return pixelW + "*" + pixelH + "px" + " | " + millimeterW + "*" + millimeterH + "mm";
    }

    public int getPixelH() {
        return pixelH;
    }

    public String getPixelMillimeterAndFileSizeStr() {
        // The range is appended only when at least one bound is positive and min does not exceed
        // max. For example 20 and 50 adds " | 20-50KB", while 0 and 0, or 60 and 50, fall back to
        // pixels and millimeters only.
        if ((minFileSize > 0 || maxFileSize > 0) && (minFileSize <= maxFileSize)) {
            return pixelW + "*" + pixelH + "px" + " | " + millimeterW + "*" + millimeterH + "mm | "
                    + minFileSize + "-" + maxFileSize + "KB";
        } else {
            return getPixelAndMillimeterStr();
        }
    }

    public String getPixelStr() {
        return pixelW + "*" + pixelH + "px";
    }

    public int getPixelW() {
        return pixelW;
    }

    /**
     * Ratio of output pixels to canvas pixels: pixelW 295 with viewScale 2 gives a canvas of 590
     * and a result of 0.5. With viewScale 0 the canvas width is 0 and the float division yields
     * Infinity, or NaN when pixelW is also 0.
     */
    public float getResultScale() {
        return getPixelW() * 1.0f / getCanvasW();
    }

    public int getTitleResId() {
        return titleResId;
    }

    public float getViewScale() {
        return viewScale;
    }

    /**
     * Reads in exactly the order writeToParcel writes, so adding or reordering a field means
     * changing both methods together.
     */
    public void readFromParcel(Parcel in) {
        iconResId = in.readInt();
        titleResId = in.readInt();
        millimeterW = in.readInt();
        millimeterH = in.readInt();
        pixelW = in.readInt();
        pixelH = in.readInt();
        dpi = in.readInt();
        viewScale = in.readFloat();
        name = in.readString();
        minFileSize = in.readInt();
        maxFileSize = in.readInt();
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    /**
     * viewScale is not copied, so the display scale stays this instance's own while all the spec
     * fields come from type.
     */
    public void setIDType(IDType type) {
        iconResId = type.iconResId;
        titleResId = type.titleResId;

        millimeterW = type.millimeterW;
        millimeterH = type.millimeterH;
        pixelW = type.pixelW;
        pixelH = type.pixelH;
        dpi = type.dpi;

        name = type.name;
        minFileSize = type.minFileSize;
        maxFileSize = type.maxFileSize;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setMillimeterH(int millimeterH) {
        this.millimeterH = millimeterH;
    }

    public void setMillimeterW(int millimeterW) {
        this.millimeterW = millimeterW;
    }

    public void setMinFileSize(int minFileSize) {
        this.minFileSize = minFileSize;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPixelH(int pixelH) {
        this.pixelH = pixelH;
    }

    public void setPixelW(int pixelW) {
        this.pixelW = pixelW;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public void setViewScale(float viewScale) {
        this.viewScale = viewScale;
    }

    @Override
    public String toString() {
        return "IDType{" +
                "iconResId=" + iconResId +
                ", titleResId=" + titleResId +
                ", millimeterW=" + millimeterW +
                ", millimeterH=" + millimeterH +
                ", pixelW=" + pixelW +
                ", pixelH=" + pixelH +
                ", dpi=" + dpi +
                ", viewScale=" + viewScale +
                ", name='" + name + '\'' +
                ", minFileSize=" + minFileSize +
                ", maxFileSize=" + maxFileSize +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iconResId);
        dest.writeInt(titleResId);
        dest.writeInt(millimeterW);
        dest.writeInt(millimeterH);
        dest.writeInt(pixelW);
        dest.writeInt(pixelH);
        dest.writeInt(dpi);
        dest.writeFloat(viewScale);
        dest.writeString(name);
        dest.writeInt(minFileSize);
        dest.writeInt(maxFileSize);
    }

    public static final Parcelable.Creator<IDType> CREATOR = new Parcelable.Creator<IDType>() {
        @Override
        public IDType createFromParcel(Parcel source) {
            return new IDType(source);
        }

        @Override
        public IDType[] newArray(int size) {
            return new IDType[size];
        }
    };

    public IDType() {
    }

    /**
     * Sizes stay zero and dpi is 300, while name stays null and the file size bounds stay 0.
     */
    public IDType(int iconResId, int titleResId) {
        this(iconResId, titleResId, 0, 0, 0, 0, 300);
    }

    public IDType(int iconResId, int titleResId, int millimeterW, int millimeterH,
                  int pixelW, int pixelH, int dpi) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;

        this.millimeterW = millimeterW;
        this.millimeterH = millimeterH;
        this.pixelW = pixelW;
        this.pixelH = pixelH;
        this.dpi = dpi;
    }

    public IDType(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Scales the ratio by the given value instead of the stored one: with pixelW 295 and stored
     * viewScale 2 (canvas 590), passing 2 gives 1.0.
     */
    public float getResultScale(float viewScale) {
        return getPixelW() * viewScale / getCanvasW();
    }
}
