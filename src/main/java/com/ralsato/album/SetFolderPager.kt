/*
 * Reloads the pager by the folder's bucketId; a null folder passes null.
 */
package com.ralsato.album

import com.ralsato.album.album.data.MediaFolder

suspend fun PagingAlbumFragment.setFolderPager(folder: MediaFolder?) {
    setPager(folder?.bucketId)
}
