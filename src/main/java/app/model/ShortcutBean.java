/*
 * Immutable value holding one image resource id, with copy, equality, hash and text forms based
 * only on that id.
 */
package app.model;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class ShortcutBean {
    public final int imgRes;

    public ShortcutBean(int imgRes) {
        this.imgRes = imgRes;
    }

    public final int getImgRes() {
        return imgRes;
    }

    /**
     * Returns the same value as getImgRes.
     */
    public final int getImgResId() {
        return imgRes;
    }

    @NotNull
    public final ShortcutBean copy(int imgRes) {
        return new ShortcutBean(imgRes);
    }

    /**
     * Bit 0 of mask keeps the current id: copyWithDefaults(s, 9, 1, null) returns a copy with s's
     * id, while mask 0 yields id 9.
     */
    public static ShortcutBean copyWithDefaults(ShortcutBean shortcutBean, int imgRes, int mask, Object obj) {
        if ((mask & 1) != 0) {
            imgRes = shortcutBean.imgRes;
        }
        return shortcutBean.copy(imgRes);
    }

    @Override
    @NotNull
    public String toString() {
        return "ShortcutBean(imgRes=" + this.imgRes + ")";
    }

    @Override
    public int hashCode() {
        // Matches equals: two beans with the same image id give the same hash.
        return Integer.hashCode(this.imgRes);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            return other instanceof ShortcutBean && this.imgRes == ((ShortcutBean)other).imgRes;
        } else {
            return true;
        }
    }
}
