package io.github.inflationx.viewpump

/** The inflation pipeline's holder: its builder collects the interceptors added to it. */
class ViewPump private constructor() {

    class Builder {
        val interceptors = mutableListOf<Interceptor>()

        /** Adds an interceptor; returns this builder for chaining. */
        fun addInterceptor(interceptor: Interceptor): Builder = apply { interceptors += interceptor }
    }
}

/** One inflation request that an interceptor sees. */
class InflateRequest

/** One inflation's result that an interceptor returns. */
class InflateResult
