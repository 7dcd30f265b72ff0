package com.ralsato.album.album

/** The album's media loader, as far as MediaFolderSource names it: the page type its loadMediaPage returns. */
class MediaService {
    /** One loaded page of media; no caller reads its members. */
    class MediaPage
}
