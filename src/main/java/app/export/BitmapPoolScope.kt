/*
 * Runs a block against a bitmap pool and clears that pool afterwards, even when the block throws.
 */
package app.export

import app.cache.BitmapPool2

internal class BitmapPoolScope(val pool: BitmapPool2 = BitmapPool2()) {
    inline fun <T> withPool(block: BitmapPoolScope.() -> T): T {
        try {
            return block()
        } finally {
            pool.clear()
        }
    }
}
