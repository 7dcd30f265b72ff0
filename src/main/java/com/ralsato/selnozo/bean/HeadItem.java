/*
 * Extends NameBean with an image string and an optional Bitmap for a header entry. isEmpty decides
 * emptiness from the image string and the English and Chinese names; the Bitmap and the other
 * languages play no part.
 */
package com.ralsato.selnozo.bean;

import android.graphics.Bitmap;

import androidx.annotation.Keep;
import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import v6.u5d9;

@Keep
@StabilityInferred(parameters = 0)
public final class HeadItem extends NameBean {
    public static final int $stable = 8;

    @u5d9
    private String image;
    @u5d9
    private Bitmap imageBitmap;

    /**
     * Returns false only when image, en and ch are all non-null and non-empty; for example image
     * "a", en "b" and ch "" gives true.
     */
    public final boolean isEmpty() {
        if (image != null && image.length() != 0) {
            CharSequence cs1;

            cs1 = getEn();
            if (cs1 != null && cs1.length() != 0) {
                cs1 = getCh();
                if (cs1 != null && cs1.length() != 0) {
                    return false;
                }
            }
        }

        return true;
    }

    @u5d9
    public final String getImage() {
        return this.image;
    }

    @u5d9
    public final Bitmap getImageBitmap() {
        return this.imageBitmap;
    }

    public final void setImage(@u5d9 String image) {
        this.image = image;
    }

    public final void setImageBitmap(@u5d9 Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    @Override
    @NotNull
    public String toString() {
        // The ch value is labelled cn in this text.
        return "HeadItem(image=" + this.image + ", en=" + this.getEn() + ", cn=" + this.getCh() + ", imageBitmap=" + this.imageBitmap + ")";
    }
}
