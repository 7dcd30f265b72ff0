/*
 * Declares reactive streams for the album feature: album lists and paged media items, both
 * filtered by media type, plus a stream that signals invalidations.
 */
package album.data;

import androidx.paging.PagingData;

import com.ralsato.album.feature.album.domain.model.Album;
import com.ralsato.album.feature.album.domain.model.MediaItem;
import com.ralsato.album.feature.album.domain.model.MediaType;

import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import v6.Nullable;

public interface AlbumRepository {

    @NotNull
    Flow<List<Album>> observeAlbums(@NotNull MediaType mediaType);

    @NotNull
    Flow<PagingData<MediaItem>> pagedMediaItems(
            @Nullable String albumId,
            @NotNull MediaType mediaType
    );

    /**
     * Emits Unit, which carries no data, so each emission itself is the signal.
     */
    @NotNull
    Flow<Unit> observeInvalidations();
}
