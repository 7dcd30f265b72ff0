/*
 * A MediaSequence that never has items. count gives 0, peek and getMediaAt give null for any
 * index, snapshot gives an empty list, and close does nothing. Iteration goes over an empty Kotlin
 * sequence, so its iterator has no element to return.
 */
package album.cache;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ralsato.common_utils.album.entity.MediaFile;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class EmptyMediaSequence
        implements MediaSequence, Sequence<MediaFile> {
    public static final int STABLE_VERSION = 8;

    /**
     * Shared by every iterator call, which asks this empty sequence for a fresh iterator each
     * time.
     */
    public final Sequence<MediaFile> items = SequencesKt.emptySequence();

    @Override
    public int count() {
        return 0;
    }

    @Override
    @Nullable
    public MediaFile peek() {
        return null;
    }

    @Override
    @NotNull
    public List<MediaFile> snapshot() {
        return CollectionsKt.emptyList();
    }

    @Override
    @Nullable
    public MediaFile getMediaAt(int index) {
        return null;
    }

    @Override
    public void close() {
    }

    @Override
    @NotNull
    public Iterator<MediaFile> iterator() {
        return this.items.iterator();
    }
}
