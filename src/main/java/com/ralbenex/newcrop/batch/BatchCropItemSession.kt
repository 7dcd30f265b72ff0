/*
 * Holds one batch item's source with its optional operation, canvas and original size.
 */
package com.ralbenex.newcrop.batch

data class BatchCropItemSession<Source, Operation, Canvas, OriginSize>(
    val source: Source,
    val operation: Operation? = null,
    val canvas: Canvas? = null,
    val originSize: OriginSize? = null
)
