package io.github.inflationx.viewpump

/** The inflation pipeline's holder: its builder collects the interceptors added to it. */
class ViewPump private constructor() {

    class u2bb_2 {
        val interceptors = mutableListOf<Interceptor>()

        /** Adds an interceptor; returns this builder for chaining. */
        fun ʻ(interceptor: Interceptor): u2bb_2 = apply { interceptors += interceptor }
    }
}

/** One inflation request that an interceptor sees. */
class u2bc_2

/** One inflation's result that an interceptor returns. */
class u2bd_2
