package app.cookie;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import androidx.annotation.AttrRes;

/**
 *  Theme utility class
 */
public class ThemeUtils {

    /**
     * Returns the theme attribute color
     *
     * @param context Current context
     * @param dynamicColor Color of the theme
     * @return the current theme color
     */
    public static int getThemeColor(Context context, @AttrRes int dynamicColor) {
        // Transparent is returned when the theme does not define the attribute.
        return getThemeColorOrDefault(context, dynamicColor, Color.TRANSPARENT);
    }

    /**
     * Returns the theme attribute color
     *
     * @param context Current context
     * @param dynamicColor Color of the theme
     * @param defaultColor The default color it will fall back to
     * @return the current theme color or fallback to the specified color
     */
    public static int getThemeColorOrDefault(Context context,
                                             @AttrRes int dynamicColor,
                                             int defaultColor) {
        TypedArray typedArray =
                context.getTheme().obtainStyledAttributes(new int[] {dynamicColor});
        // Recycling in finally releases the TypedArray even when getColor throws, for example on
        // an attribute that is not a color.
        try {
            return typedArray.getColor(0, defaultColor);
        } finally {
            typedArray.recycle();
        }
    }
}
