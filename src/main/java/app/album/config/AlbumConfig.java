/*
 * Holds the options read by the album: on/off flags for the camera, multiple selection, color box,
 * size ratio, stickers, recommendations, templates and photo-only behavior, plus the media filter
 * mode and an optional title resource. AlbumConfigFactory fills all the public fields from a type
 * code, and callers read them through the getters or the public fields directly. Two values are
 * worked out on request rather than stored. getMediaTitleRes picks a string resource from the
 * mode. getCameraType picks 0 or 1 from a type given to setCameraType, or from the mode when none
 * was given.
 */
package app.album.config;

import androidx.annotation.StringRes;
import androidx.compose.runtime.internal.StabilityInferred;

import album.cache.MediaFileModes;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class AlbumConfig {

    public static final int STABLE_VERSION = 8;
    public boolean canOpenCamera;
    public boolean showAlbum;
    public boolean showColorBox;
    public boolean showSizeRatio;
    public boolean showStickers;
    public boolean showRecommend;
    public boolean showTemplate;
    public boolean canMultiple;
    public boolean justPhotoAlbum;
    /**
     * Starts as photo-only, so an untouched config reports camera type 0 and the photo title.
     */
    public int mediaFileMode = MediaFileModes.PHOTO;
    @StringRes
    public int titleRes = -1;

    @Override
    @NotNull
    public String toString() {
        // Prints the derived camera type rather than the stored one, so an unset type and a set
        // type that map alike print the same.
        return "AlbumConfig(canOpenCamera=" + this.canOpenCamera + ", showAlbum=" + this.showAlbum + ", showColorBox=" + this.showColorBox + ", showSizeRatio=" + this.showSizeRatio + ", showStickers=" + this.showStickers + ", showRecommend=" + this.showRecommend + ", showTemplate=" + this.showTemplate + ", canMultiple=" + this.canMultiple + ", justPhotoAlbum=" + this.justPhotoAlbum + ", mediaFileMode=" + this.mediaFileMode + ", cameraType=" + this.getCameraType() + ", titleRes=" + this.titleRes + ')';
    }

    @StringRes
    public final int getMediaTitleRes() {
        // Only modes 0, 1 and 2 have a title; mode 1 takes its string from a different resource
        // class than modes 0 and 2.
        switch (this.mediaFileMode) {
            case 0:
                return com.ralsato.common_utils.R.string.album_all_images_videos;
            case 1:
                return com.ralsato.album.R.string.album_all_photo;
            case 2:
                return com.ralsato.common_utils.R.string.album_all_videos;
            // setMediaFileMode accepts any int, so an out-of-range mode is only caught here, for
            // example mode 3 throws with "MediaFileMode no such type : 3".
            default:
                throw new IllegalArgumentException("MediaFileMode no such type : " + this.mediaFileMode);
        }
    }

    /**
     * Photo-only mode 1 gives camera type 0, while every other mode, including 0 and 2, gives 1. A
     * type set by the album (1 photo, 2 video) maps the same way.
     */
    public final int getCameraType() {
        // A set type wins over the mode; for example mode 1 with type 2 set gives 1, not the 0
        // that mode 1 alone would give.
        if (this.cameraTypeSet != null) return this.cameraTypeSet == 1 ? 0 : 1;
        return this.mediaFileMode == 1 ? 0 : 1;
    }

    /** The type set by the album before it opens the camera (1 photo, 2 video); unset, the mode decides. */
    private Integer cameraTypeSet;

    /**
     * Any int is stored; only 1 is told apart, so 0, 2 or any other value all give camera type 1.
     */
    public final void setCameraType(int cameraType) {
        this.cameraTypeSet = cameraType;
    }

    public final boolean isCanMultiple() {
        return this.canMultiple;
    }

    public final void setCanMultiple(boolean canMultiple) {
        this.canMultiple = canMultiple;
    }

    public final void setCanOpenCamera(boolean canOpenCamera) {
        this.canOpenCamera = canOpenCamera;
    }

    public final boolean isCanOpenCamera() {
        return this.canOpenCamera;
    }

    public final void setJustPhotoAlbum(boolean justPhotoAlbum) {
        this.justPhotoAlbum = justPhotoAlbum;
    }

    public final boolean isJustPhotoAlbum() {
        return this.justPhotoAlbum;
    }

    /**
     * No range check here; getCameraType still answers for any value, but getMediaTitleRes throws
     * unless the mode is 0, 1 or 2.
     */
    public final void setMediaFileMode(int mediaFileMode) {
        this.mediaFileMode = mediaFileMode;
    }

    public final int getMediaFileMode() {
        return this.mediaFileMode;
    }

    public final void setShowAlbum(boolean showAlbum) {
        this.showAlbum = showAlbum;
    }

    public final boolean isShowAlbum() {
        return this.showAlbum;
    }

    public final void setShowColorBox(boolean showColorBox) {
        this.showColorBox = showColorBox;
    }

    public final boolean isShowColorBox() {
        return this.showColorBox;
    }

    public final void setShowRecommend(boolean showRecommend) {
        this.showRecommend = showRecommend;
    }

    public final boolean isShowRecommend() {
        return this.showRecommend;
    }

    public final void setShowSizeRatio(boolean showSizeRatio) {
        this.showSizeRatio = showSizeRatio;
    }

    public final boolean isShowSizeRatio() {
        return this.showSizeRatio;
    }

    public final void setShowStickers(boolean showStickers) {
        this.showStickers = showStickers;
    }

    public final boolean isShowStickers() {
        return this.showStickers;
    }

    public final void setShowTemplate(boolean showTemplate) {
        this.showTemplate = showTemplate;
    }

    public final boolean isShowTemplate() {
        return this.showTemplate;
    }

    public final void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }
}
