/*
 * Holds one font entry for display and storage: a name, two preview image paths, a file reference,
 * a numeric save type, a language flag and a runtime Typeface. LitePal persists every field except
 * the Typeface. Entries come from the four-argument constructor, or from the empty constructor
 * followed by create(), which turns the instance into the system default font. Each setter returns
 * this so calls can be chained.
 */
package com.ralsato.material.bean.text;

import android.graphics.Typeface;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

@Keep
public class FontBean extends LitePalSupport implements Cloneable {
    private String name;
    private String image;
    private String image1;
    private String file;

    private int fontSaveType;
    /**
     * LitePal and Java serialization both skip this field, so an entry read back from the database
     * has a null typeface until setTypeface is called.
     */
    @Column(ignore = true)
    private transient Typeface typeface;
    private boolean isEn;

    public FontBean() {
    }

    /**
     * Changes and returns this same instance instead of building a new one. Name, images and isEn
     * stay as they were, so call it after new FontBean() and chain setName onto the result.
     */
    public FontBean create() {
        //系统字体的file为Typeface.DEFAULT
        file = "Typeface.DEFAULT";
        fontSaveType = 1;
        typeface = Typeface.DEFAULT;
        return this;
    }

    public FontBean(String name, String file, int fontSaveType, Typeface typeface) {
        this.file = file;
        this.name = name;
        this.fontSaveType = fontSaveType;
        this.typeface = typeface;
    }

    public String getFile() {
        return file;
    }

    public int getFontSaveType() {
        return fontSaveType;
    }

    public String getImage() {
        return image;
    }

    public String getImage1() {
        // Derives a value only when no image1 was set, a file exists and fontSaveType is 0. For
        // example, file "fonts/bold.ttf" gives "fonts/bold.png", which is stored in image1 so
        // later calls return it directly. A file with no dot, or whose only dot is its first
        // character, leaves image1 null.
        if (null == image1 && null != file && fontSaveType == 0) {//由字体文件名推出同名png预览图
            int index = file.lastIndexOf('.');
            if (index > 0) {
                image1 = file.substring(0, index) + ".png";
            }
        }
        return image1;
    }

    public String getName() {
        return name;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public boolean isEn() {
        return isEn;
    }

    public FontBean setEn(boolean en) {
        isEn = en;
        return this;
    }

    public FontBean setFile(String file) {
        this.file = file;
        return this;
    }

    public FontBean setFontSaveType(int fontSaveType) {
        this.fontSaveType = fontSaveType;
        return this;
    }

    public FontBean setImage(String image) {
        this.image = image;
        return this;
    }

    public FontBean setImage1(String image1) {
        this.image1 = image1;
        return this;
    }

    public FontBean setName(String name) {
        this.name = name;
        return this;
    }

    public FontBean setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return "FontBean{" +
                "name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", image1='" + image1 + '\'' +
                ", file='" + file + '\'' +
                ", fontSaveType=" + fontSaveType +
                ", typeface=" + typeface +
                ", isEn=" + isEn +
                '}';
    }

    /**
     * Object.clone makes a shallow copy, so the copy holds the same Typeface object as the
     * original, and a null typeface stays null.
     */
    @Override
    public FontBean clone() throws CloneNotSupportedException {
        FontBean fontBean = (FontBean) super.clone();
        if (typeface != null) {
            fontBean.setTypeface(typeface);
        }
        return fontBean;
    }
}
