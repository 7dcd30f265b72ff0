/*
 * Pairs a title resource, an image resource and a click action as a MediaFile entry.
 */
package com.ralsato.album.album

import com.ralsato.common_utils.album.entity.MediaFile

class ImageTitleMediaFile(
    var titleResId: Int,
    var imageResId: Int,
    var onClick: () -> Unit,
) : MediaFile()
