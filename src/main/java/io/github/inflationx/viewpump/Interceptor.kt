package io.github.inflationx.viewpump

interface Interceptor {
    fun intercept(chain: Chain): u2bd_2

    interface Chain {
        fun request(): u2bc_2

        fun ʻ(request: u2bc_2): u2bd_2
    }

    companion object {
        /** 用函数块创建 Interceptor。 */
        @JvmName("-deprecated_Interceptor")
        inline fun ʻ(crossinline block: (chain: Chain) -> u2bd_2): Interceptor =
            object : Interceptor {
                // Each call builds a new wrapper whose intercept just forwards the chain to the
                // block.
                override fun intercept(chain: Chain): u2bd_2 = block(chain)
            }
    }
}
