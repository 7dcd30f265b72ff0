/*
 * Integer codes for the album's media filter, kept in AlbumConfig.mediaFileMode, where a third
 * code, 2, also appears as a literal.
 */
package album.cache;

public final class MediaFileModes {

    /**
     * 图片+视频
     */
    public static final int ALL = 0;
    /**
     * 只显示图片
     */
    public static final int PHOTO = 1;
}
