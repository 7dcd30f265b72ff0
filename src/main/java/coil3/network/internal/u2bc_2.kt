/*
 * Computes a value once from a parameter on first request and returns that same value afterwards,
 * using double-checked locking so concurrent first calls run the initializer only once.
 */
package coil3.network.internal

/** Implements a synchronized version of [Lazy]. */
internal class u2bc_2<P, T : Any>(initializer: (P) -> T) {

    /**
     * Set to null after the first run, so the parameter given to later calls is ignored.
     */
    private var ʻ: ((P) -> T)? = initializer
    /**
     * Volatile so the unlocked read below sees a value published inside the lock.
     */
    @Volatile
    private var ʼ: Any = u2be_2

    @Suppress("UNCHECKED_CAST")
    fun ʻ(param: P): T {
        // Fast path without locking once a value other than the u2be_2 marker is stored.
        ʼ.let {
            if (it !== u2be_2) {
                return it as T
            }
        }
        // Checked again under the lock, because another thread may have stored the value after the
        // first check.
        synchronized(this) {
            ʼ.let {
                if (it !== u2be_2) {
                    return it as T
                }
                val new = ʻ!!(param)
                ʼ = new
                ʻ = null
                return new
            }
        }
    }
}
