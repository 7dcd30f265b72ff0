package coil3.network.internal

import coil3.network.NetworkHeaders

/** The cached response's headers, each one that the revalidated response names replaced by its values. */
internal fun ʾ(cached: NetworkHeaders, network: NetworkHeaders): NetworkHeaders {
    val builder = cached.newBuilder()
    network.asMap().forEach { (name, values) -> builder.set(name, values) }
    return builder.build()
}
