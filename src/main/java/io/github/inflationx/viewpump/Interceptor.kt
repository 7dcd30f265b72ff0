/*
 * Defines an inflation interceptor chain: each interceptor reads the chain's request and may call
 * proceed to get the result.
 */
package io.github.inflationx.viewpump

interface Interceptor {
    fun intercept(chain: Chain): InflateResult

    interface Chain {
        fun request(): InflateRequest

        fun proceed(request: InflateRequest): InflateResult
    }

    companion object {
        /** 用函数块创建 Interceptor。 */
        @JvmName("-deprecated_Interceptor")
        inline fun invoke(crossinline block: (chain: Chain) -> InflateResult): Interceptor =
            object : Interceptor {
                // Each intercept call passes its chain straight to block.
                override fun intercept(chain: Chain): InflateResult = block(chain)
            }
    }
}
