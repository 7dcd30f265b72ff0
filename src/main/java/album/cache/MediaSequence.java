/*
 * Contract for a closeable, iterable source of MediaFile items that also reports a count, a peeked
 * item, a full list and lookup by position; peek and getMediaAt may return null.
 */
package album.cache;

import com.ralsato.common_utils.album.entity.MediaFile;

import java.io.Closeable;
import java.util.List;

import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MediaSequence extends Sequence<MediaFile>, Closeable {

    public int count();

    @Nullable
    public MediaFile peek();

    // 全量快照
    @NotNull
    public List<MediaFile> snapshot();

    // 按位置随机访问
    @Nullable
    public MediaFile getMediaAt(int index);

}
