/*
 * Turns an int type code into a fully populated AlbumConfig. createConfig builds a new AlbumConfig
 * on each call and sets each public field from one per-flag method. Each method compares the type
 * against a few fixed codes and returns a default for all others. The factory keeps no state, so
 * the single INSTANCE can be shared. For example, type 1006 turns size ratio, color box,
 * recommend, template and stickers off, keeps the camera on and sets mode 2. An unlisted type such
 * as 1 turns the camera, size ratio, color box, recommend and stickers on, the template off, and
 * gives photo mode, justPhotoAlbum true and title -1.
 */
package app.album.config;

import androidx.annotation.StringRes;
import androidx.compose.runtime.internal.StabilityInferred;

import album.cache.MediaFileModes;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class AlbumConfigFactory {
    public static final int STABLE_VERSION = 0;

    @NotNull
    public static final AlbumConfigFactory INSTANCE = new AlbumConfigFactory();

    public static /* synthetic */ AlbumConfig createConfig$default(AlbumConfigFactory factory,
                                                                  int type,
                                                                  boolean canMultiple, int mask, Object marker) {
        // Bit 2 of mask marks canMultiple as omitted, so it becomes false; no other bit and not
        // marker is read, and type is always used as passed.
        if ((mask & 2) != 0) {
            canMultiple = false;
        }

        return factory.createConfig(type, canMultiple);
    }

    @NotNull
    public final AlbumConfig createConfig(int type, boolean canMultiple) {
        AlbumConfig config = new AlbumConfig();
        config.setCanMultiple(canMultiple);
        config.setCanOpenCamera(this.canOpenCameraFor(type));
        config.setShowAlbum(this.showAlbumFor(type));
        config.setShowSizeRatio(this.showSizeRatioFor(type));
        config.setShowColorBox(this.showColorBoxFor(type));
        config.setShowStickers(this.showStickersFor(type));
        config.setShowRecommend(this.showRecommendFor(type));
        config.setShowTemplate(this.showTemplateFor(type));
        config.setMediaFileMode(this.mediaFileModeFor(type));
        config.setTitleRes(this.titleResFor(type));
        config.setJustPhotoAlbum(this.justPhotoAlbumFor(type));
        return config;
    }

    public final boolean canOpenCameraFor(int type) {
        // Only type 1007 turns the camera off.
        return type != 1007;
    }


    public final boolean showAlbumFor(int type) {
        // The type is not read; every type gets the album shown.
        return true;
    }

    public final boolean showSizeRatioFor(int type) {
        // 1002 and 1006 hide the size ratio; 1002 still keeps color box, stickers and recommend
        // on.
        switch (type) {
            case 1002:
            case 1006:
                return false;
            default:
                return true;
        }
    }

    public final boolean showColorBoxFor(int type) {
        return type != 1006;
    }

    public final boolean showRecommendFor(int type) {
        return type != 1006;
    }

    /**
     * Only 1003 shows templates; the same type hides stickers, turns justPhotoAlbum off and gets
     * the background title.
     */
    public final boolean showTemplateFor(int type) {
        return type == 1003;
    }

    public final boolean showStickersFor(int type) {
        switch (type) {
            case 1003:
            case 1006:
                return false;
            default:
                return true;
        }
    }

    public final boolean justPhotoAlbumFor(int type) {
        // These four codes turn justPhotoAlbum off; every other type, including unknown ones,
        // leaves it on.
        switch (type) {
            case 1002:
            case 1003:
            case 1008:
            case 1009:
                return false;
            default:
                return true;
        }
    }

    // 0：图片+视频，1：图片，2：视频
    public final int mediaFileModeFor(int type) {
        // 1005 allows photos and videos, and 1006 gives 2, the code AlbumConfig titles as videos.
        // Every other type is photo-only, which also makes getCameraType return 0 while no camera
        // type is set.
        switch (type) {
            case 1005:
                return MediaFileModes.ALL;
            case 1006:
                return 2;
            default:
                return MediaFileModes.PHOTO;
        }
    }

    @StringRes
    public final int titleResFor(int type) {
        // Every other type gets -1, the same value AlbumConfig uses when no title is chosen.
        switch (type) {
            case 1002:
                return com.ralsato.album.R.string.album_foreground;
            case 1003:
                return com.ralsato.album.R.string.album_background;
            default:
                return -1;
        }
    }
}
