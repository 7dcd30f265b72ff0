/*
 * Static bridge between Java and the c_utils_lib native library. Most members are native
 * declarations that take and return Bitmaps, int arrays or strings. loadNativeLibrary must run
 * before any of them is called, or the call fails with UnsatisfiedLinkError. The Java bodies are
 * thin wrappers around these natives. They fill in fixed arguments, choose one of two fill
 * routines by mask format, add a locale or date input before calling a native, or choose between
 * an MMKV flag and a native check. buildFlags packs three booleans into the bit layout that the
 * private constants define.
 */
package com.ralsato.common_utils;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;

import annotations.NotNull;

public class CUtils {
    /**
     * Loads the library via System.loadLibrary. A second call with the same name in the same class
     * loader is ignored.
     */
    public static void loadNativeLibrary() {
        System.loadLibrary("c_utils_lib");
    }


    public static native boolean BEQjgQeaN(@NonNull Bitmap bitmap);

    public static native boolean MehuRHQfPc(Bitmap first, Bitmap second);

    public static native boolean HGqJIXpf(String text);

    public static native boolean encode();

    public static native boolean decode();

    public static native void kkfe(Bitmap bitmap, Bitmap mask, int level);

    public static native boolean _iasdxssss();

    public static native boolean qKauCVJHVURo(Bitmap bitmap);

    public static native Bitmap y(Bitmap bitmap, float brightness, float contrast, float saturation, float hue, float gamma);

    /**
     * Passes the caller's images, region, refinement count and component count through unchanged.
     * The remaining four arguments are fixed: algo 3, resizeLong 0, resizeRect false and
     * resizeThreshold 1000. Any other values need a direct call to extractForeground.
     */
    public static void extractForegroundDefault(Bitmap inputBitmap, Bitmap outputBitmap, Rect roi, int refineIters, int n_components) {
        extractForeground(inputBitmap, outputBitmap, roi, refineIters, n_components, 3, 0, false, 1000);
    }

    public static native void extractForeground(Bitmap inputBitmap, Bitmap outputBitmap, Rect roi, int refineIters, int n_components, int algo, int resizeLong, boolean resizeRect, int resizeThreshold);

    public static native Bitmap CRecpfJKkGHh(int[] pixels, Bitmap bitmap);

    public static native String TCQb(String input);


    public static native String BBay();

    public static native String aaaabbbb();

    public static native String aaaabbbb1();

    public static native String aaaabbbb2();

    public static native String aaaabbbb3();

    public static native String aaaabbbb4();

    public static native String aaaabbbb5();


    public static native String uuuuzzzz();

    public static native String uuuuzzzz1();

    public static native String uuuuzzzz2();

    public static native String uuuuzzzz3();

    public static native String uuuuzzzz4();

    public static native String uuuuzzzz5();


    public static native String yyyyzzzz();

    public static native String yyyyzzzz6(int secretId);


    public static native String tedte(String data);

    public static native String tedts(String encryptedData);


    public static native String lGgLsHSHHme();

    public static native String NuptyYrPEVmTUH();

    public static native String nDNyYuB();

    public static native String AjQc();

    public static native String NE();

    public static native String OhkAbUUkYvfVQJR();

    public static native String rmeLaH();

    public static native String uH();


    public static native String ad(boolean flag);

    public static native String asd(boolean flag);

    public static native String ydoX(String text, boolean flag);

    public static native String uxW(boolean flag);

    /**
     * The native flag always comes from DeviceBrandUtils' cached Chinese-locale check, not from
     * the caller.
     */
    public static String getSignatureA() {
        return ad(DeviceBrandUtils.isChineseLocaleCached());
    }

    /**
     * Same locale flag as getSignatureA, but passed to asd instead.
     */
    public static String getSignatureB() {
        return asd(DeviceBrandUtils.isChineseLocaleCached());
    }


    public static native int[] MTew(Bitmap bitmap);

    public static native void rmwcpp(Bitmap output, Bitmap input, int higherThreshold, boolean hasAlpha);

    public static native void findconvex(Bitmap background, Bitmap bitmap);

    @Nullable
    public static native int[] getCircle(@NonNull Bitmap background);

    @Nullable
    public static native void getDetection(@NonNull Bitmap out, @NonNull Bitmap bitmap);

    public static native void oJRKvvoxwLhEnW(@NotNull Bitmap source, @Nullable Bitmap mask, @NotNull Bitmap overlay, float opacity);

    public static native Bitmap KDgrNIpxfa(Bitmap bitmap, Bitmap other);

    public static native Bitmap MjRlhc(@NonNull Bitmap mask1, @NonNull Bitmap original);

    public static native Bitmap YNUMPJLQgKAKQbA(@NotNull Bitmap mask, @Nullable Bitmap original);

    public static native Bitmap sERMFpKlQa(Bitmap src);

    // 掩码存在且不是 ALPHA_8 时使用 floodFillTwo，否则使用 floodFillOne
    public static int floodFill(@NonNull Bitmap bitmap,
                                @Nullable Bitmap mask,
                                int x,
                                int y,
                                int minX,
                                int minY,
                                int maxX,
                                int maxY,
                                float tolerance,
                                int flags) {
        // floodFillTwo declares its mask @NonNull, and this test only reaches it with a non-null
        // mask. A null mask or an ALPHA_8 mask falls through to floodFillOne, whose mask parameter
        // is nullable.
        if (mask != null && mask.getConfig() != Bitmap.Config.ALPHA_8) {
            return floodFillTwo(bitmap, mask, x, y, minX, minY, maxX, maxY, tolerance, flags);
        }
        // Every call on this path writes the flags value to the error log under the tag test_.
        LogUtils.e("test_", flags);
        return floodFillOne(bitmap, mask, x, y, minX, minY, maxX, maxY, tolerance, flags);
    }

    public static native int floodFillOne(@NonNull Bitmap bitmap,
                                          @Nullable Bitmap mask1,
                                          int x,
                                          int y,
                                          int minX,
                                          int minY,
                                          int maxX,
                                          int maxY,
                                          float threshold,
                                          int flags);

    public static native int floodFillTwo(@NonNull Bitmap bitmap,
                                          @NonNull Bitmap mask,
                                          int x,
                                          int y,
                                          int contiguousMinX,
                                          int contiguousMinY,
                                          int contiguousMaxX,
                                          int contiguousMaxY,
                                          float tolerance,
                                          int flagsInt);

    public static native Bitmap ffv(Bitmap bitmap1, Bitmap bitmap2);

    public static native int[] kQlTR(Bitmap bitmap1);

    @Nullable
    public static native float[] getRGBHistogram(@NonNull Bitmap hsvBitmap);


    public void noOp() {
    }

    /**
     * getLibraryKeyA to D each forward to a single native method and return its string unchanged.
     */
    public static String getLibraryKeyA() {
        return lGgLsHSHHme();
    }

    public static String getLibraryKeyB() {
        return NuptyYrPEVmTUH();
    }

    public static String getLibraryKeyC() {
        return nDNyYuB();
    }

    public static String getLibraryKeyD() {
        return AjQc();
    }

    public static String hashWithDate(String input) {
        // A new formatter is built on each call, so concurrent callers share no SimpleDateFormat
        // state. The stamp has eight digits (year, month, day) in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String format = sdf.format(new Date(System.currentTimeMillis()));
        // The stamp goes in front of the input, so the same input gives TCQb a different argument
        // on each calendar day.
        return TCQb(format + input);
    }

    /**
     * 在 Google SDK 环境下读取 MMKV 中的布尔标志，否则由本地方法判断
     *
     * @return 标志结果
     */
    public static boolean isMmkvFlagSet() {
        // Only the Google SDK branch reads storage: it reads key v from the MMKV instance with ID
        // VV. MMKV must have been initialised before that branch runs.
        boolean condition = DeviceBrandUtils.isGoogleSdk();
        if (condition) {
            MMKV mmkv = MMKV.mmkvWithID("VV");
            return mmkv.decodeBool("v");
        } else {
            return _iasdxssss();
        }
    }


    /**
     * The three bits are distinct powers of two, so any combination can be ORed together without
     * overlap. With all three set, the mask is 7.
     */
    private static final int FLAG_INIT_WITH_MASK = 1;

    private static final int FLAG_MASK_ONLY = 2;

    private static final int FLAG_EVAL_ONLY = 4;


    /**
     * The parameters don't follow bit order: a sets 4, b sets 2 and c sets 1. For example, a=true,
     * b=false, c=true gives 4 | 1 = 5, and all false gives 0.
     */
    public static int buildFlags(boolean a, boolean b, boolean c) {
        int flags = 0;
        if (a) {
            flags |= FLAG_EVAL_ONLY;
        }
        if (b) {
            flags |= FLAG_MASK_ONLY;
        }
        if (c) {
            flags |= FLAG_INIT_WITH_MASK;
        }
        return flags;
    }
}
