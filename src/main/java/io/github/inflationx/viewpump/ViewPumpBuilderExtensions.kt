/*
 * Lets Kotlin callers add a lambda interceptor while chaining builder calls.
 */
package io.github.inflationx.viewpump

/** 以函数块形式添加 Interceptor，返回原对象以便链式调用。 */
fun ViewPump.Builder.addInterceptor(block: (chain: Interceptor.Chain) -> InflateResult): ViewPump.Builder {
    addInterceptor(Interceptor.invoke(block))
    return this
}
